/*
 * Dialog that pins its window to the bottom of the screen at full width. Whenever a layout is set,
 * it passes the decor view through loadViewGroup and binds the result to this dialog with
 * BoundViewHelper.
 */
package com.lc.qpshop.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lc.qpshop.R;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class GoodsDialog extends Dialog {

    public GoodsDialog(Context context) {
        super(context, R.style.share_dialog);
        // requestWindowFeature only works before content is added, which is why it sits in the
        // constructor; the two-argument constructor does not request it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public GoodsDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ViewGroup root  = (ViewGroup) getWindow().getDecorView();
        BoundViewHelper.boundView(this,ScaleScreenHelperFactory.getInstance().loadViewGroup(root));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度

        getWindow().setAttributes(lp);
    }
}
