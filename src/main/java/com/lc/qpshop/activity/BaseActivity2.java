/*
 * Base activity for screens that extend android.app.Activity directly instead of a helper activity
 * class. On create it registers with BaseApplication.INSTANCE, and on destroy it calls
 * finishActivity. It sets up a transparent or translucent status bar over an orange window
 * background and adds an extra status-bar path when Rom.isOppo() is true. setContentView passes
 * the inflated decor view to the screen-scaling helper. The title-bar helpers depend on view ids
 * in the subclass layout, so they are called after setContentView.
 */
package com.lc.qpshop.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.R;
import com.lc.qpshop.utils.Rom;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public abstract class BaseActivity2 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.INSTANCE.addActivity(this);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // On API 23 and up the window gets a transparent status bar with dark icons (the
        // light-status-bar flag). Below that, only the translucent-status flag is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().
                    setFitsSystemWindows(true);
            getWindow().
                    addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setBackgroundDrawableResource(R.color.c_orange);
            // The mask is assigned rather than ORed, so it holds exactly LIGHT_STATUS_BAR |
            // LAYOUT_FULLSCREEN after this line.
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
            // The mask is reset to 16 alone, which wipes the flags set above. The following
            // setLightStatusBarIcon(true) restores only the light flag on API 23 and up (16 |
            // 0x2000 = 8208), not LAYOUT_FULLSCREEN.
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
        // The current mask is read and only one bit is changed, so other flags are kept. Example
        // below API 23: vis = 0x400 with true becomes 0x410, and with false it becomes 0x400.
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


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        //界面自适应需要加上的语句
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the addActivity call made in onCreate.
        BaseApplication.INSTANCE.finishActivity(this);
    }

    /**
     * 设置返回，必须在setContentView()后调用
     */
    public void setBack() {
        // With no back_iv in the layout, findViewById returns null and this line throws. Calling
        // it before setContentView fails the same way.
        findViewById(R.id.back_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close is only queued by finish(), so the current focus and its token are
                // still there for hiding the keyboard.
                finish();
                InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }

    /**
     * 设置titleName，必须在setContentView()后调用
     */
    public void setTitleName(String titleName) {
        // This line throws if the layout lacks title_name, because the lookup is not guarded.
        findViewById(R.id.title_name).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_name)).setText(titleName);
    }

    public void onBack(View view) {
        // Uses the decor view's token, which exists even when nothing holds focus, then finishes
        // the activity.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        finish();
    }

    /**
     * 右侧title
     */

    public void setRightName(String rightName) {
        // Exceptions, for example from a missing title_right_name view, are ignored. Passing null
        // changes nothing.
        try {
            TextView textView = (TextView) findViewById(R.id.title_right_name);
            if (rightName != null) {
                textView.setText(rightName);
                textView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void onRightClick(View view) {
    }

    /**
     * 右侧图片title
     */

    public void setRightImage(int drawable) {
        // If title_right_image is missing, the exception is caught and nothing changes.
        try {
            ImageView imageView = (ImageView) findViewById(R.id.title_right_image);
            imageView.setImageResource(drawable);
            imageView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Raw bit OR'd in or cleared by setLightStatusBarIcon below API 23, and set on its own in the
     * Oppo branch of onCreate.
     */
    final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 16;
}
