/*
 * Side panel dialog using the share_dialog style with no title bar. setContentView inflates the
 * layout, passes the decor view through the scale helper and binds the subclass's @BoundView
 * fields to it; onStart then pins the window to the right edge at four fifths of the screen width
 * and full height.
 */
package com.lc.qpshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lc.qpshop.R;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

/**
 * 筛选面板：从右侧展开，占屏幕宽度的 4/5、全高。setContentView(int) 绑定子类的 @BoundView。
 */
public class HorizontalDialog extends Dialog {

    public HorizontalDialog(Context context) {
        super(context, R.style.share_dialog);
        // Must precede any setContentView call, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The whole decor view is used so every view in the window is scaled and available for
        // binding.
        ViewGroup root = (ViewGroup) getWindow().getDecorView();
        // Binding happens right after inflation, so subclass fields are usable only after their
        // setContentView call returns.
        BoundViewHelper.boundView(this, ScaleScreenHelperFactory.getInstance().loadViewGroup(root));
    }

    /**
     * Sized here, after the subclasses' setContentView in onCreate, which resets a floating window
     * to wrap its content.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        window.setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Multiplied before dividing in integer arithmetic: 1080 px wide gives 1080 * 4 / 5 = 864
        // px.
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }
}
