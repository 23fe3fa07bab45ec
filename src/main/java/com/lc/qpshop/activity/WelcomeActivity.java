/*
 * Picks the first screen after launch. Once the app root initialisation reports success, it reads
 * the stored agreement and guide flags. It then routes to the main screen, to the guide, or to a
 * terms dialog. Every route calls finish, so this activity does not stay on the back stack.
 */
package com.lc.qpshop.activity;

import android.os.Bundle;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.R;
import com.lc.qpshop.dialog.TipsDialog;
import com.fenrilio.helper.app.AppApplication;

public class WelcomeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_welcome);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        BaseApplication.INSTANCE.initAppRoot(this, new AppApplication.OnAppRootCallBack() {
            @Override
            public void onSuccess() {
                // If the user has agreed and seen the guide, it opens MainActivity. If the user
                // has agreed but not seen the guide, it opens GuideActivity.
                if (BaseApplication.BasePreferences.readIsAgr()) {
                    if (BaseApplication.BasePreferences.readIsGuide()) {
                        startVerifyActivity(MainActivity.class);
                        finish();
                    } else {
                        startVerifyActivity(GuideActivity.class);
                        finish();
                    }
                } else {
                    TipsDialog tipsDialog = new TipsDialog(context) {
                        @Override
                        public void onSubmit() {
                            // Accepting saves the agreement so later launches skip the dialog. It
                            // then opens the guide without checking the guide flag.
                            BaseApplication.BasePreferences.saveIsAgr(true);
                            startVerifyActivity(GuideActivity.class);
                            finish();
                        }

                        @Override
                        public void oncancel() {
                            // Declining closes the screen without saving anything, so the dialog
                            // appears again on the next launch.
                            finish();
                        }
                    };
                    tipsDialog.show();
                }
            }
        }, 3000);
    }
}
