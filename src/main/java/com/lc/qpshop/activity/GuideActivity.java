/*
 * Shows three guide pages in a GuideView; the tv_immediate view on the pages ends the guide.
 * Ending it saves the guide-seen flag in preferences, opens MainActivity and finishes this screen,
 * so Back cannot return here.
 */
package com.lc.qpshop.activity;

import android.os.Bundle;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.R;
import com.lc.qpshop.widget.GuideView;
import com.fenrilio.helper.pager.Guide;

public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_guide);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        GuideView guide = (GuideView) findViewById(R.id.guide_guide_view);
        guide.addLayoutId(R.layout.item_guide_one, R.layout.item_guide_two, R.layout.item_guide_three);
        guide.setOnEndListener(R.id.tv_immediate, new Guide.OnEndListener() {
            public void onEnd() {
                BaseApplication.BasePreferences.saveIsGuide(true);
                startVerifyActivity(MainActivity.class);
                finish();
            }
        });
    }
}
