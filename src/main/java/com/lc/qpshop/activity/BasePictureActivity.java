/*
 * Base activity for screens built on AppV4PictureActivity. Its onCreate applies the status-bar
 * setup: transparent with dark icons on API 23 and up, translucent below, plus an extra path when
 * Rom.isOppo() is true. Unlike the other bases, it makes no application registration and does not
 * override setContentView. It keeps only a few title-bar helpers.
 */
package com.lc.qpshop.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.utils.Rom;
import com.fenrilio.helper.activity.AppV4PictureActivity;

public abstract class BasePictureActivity extends AppV4PictureActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // API 23 and up gets a transparent status bar with the light-status-bar flag. Older
        // versions only get the translucent-status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().
                    setFitsSystemWindows(true);
            getWindow().
                    addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setBackgroundDrawableResource(R.color.c_orange);
            getWindow().getDecorView().
                    setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().
                    setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().getDecorView().
                    setFitsSystemWindows(true);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        //Oppo 将状态栏文字变成黑色
        if (Rom.isOppo()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Replaces the mask with 16 alone. setLightStatusBarIcon(true) then adds back the
            // light flag on API 23 and up, giving 8208.
            window.getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT);
            setLightStatusBarIcon(true);
        }
    }

    /**
     * 设置状态栏文字图标颜色
     *
     * @param lightStatusBar true 时状态栏文字图标为深色
     */
    public void setLightStatusBarIcon(boolean lightStatusBar) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // One bit of the existing mask is set or cleared, so other visibility flags stay as they
        // were.
        int vis = window.getDecorView().getSystemUiVisibility();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (lightStatusBar) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else {
            if (lightStatusBar) {
                vis |= SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
            } else {
                vis &= ~SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
            }
        }
        window.getDecorView().setSystemUiVisibility(vis);
    }



    /**
     * 设置titleName，必须在setContentView()后调用
     */
    public void setTitleName(String titleName) {
       // Any failure, such as a layout without title_name, is swallowed. Unlike the other title
       // helpers, this one does not change the view's visibility.
       try {
           ((TextView) findViewById(R.id.title_name)).setText(titleName);
       }catch (Exception e){

       }
    }

    public void onBack(View view) {
        // The activity is finished first; because the close is deferred, getCurrentFocus still
        // works when the keyboard is hidden next.
        finish();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    public void setGoneLine() {
        // Throws if the layout has no title_bottom_line_tv, since the lookup is not guarded.
        findViewById(R.id.title_bottom_line_tv).setVisibility(View.GONE);
    }
final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 16;
}
