package com.lc.qpshop;

import android.app.Dialog;
import android.support.v4.view.ViewPager;

import com.lc.qpshop.activity.GuideActivity;
import com.lc.qpshop.activity.MainActivity;
import com.lc.qpshop.activity.WelcomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J1: first launch, consent, the three guide pages, then Home with the server's data. */
public class FirstLaunchTest extends ShopTestBase {

    private Dialog consent(WelcomeActivity welcome) {
        advance(3000);
        settle();
        Dialog tips = dialog();
        assertTrue(tips.isShowing());
        return tips;
    }

    @Test
    public void agreeThenGuideThenHome() {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        consent(welcome).findViewById(R.id.tv_submit).performClick();
        settle();
        assertTrue(BaseApplication.BasePreferences.readIsAgr());
        assertTrue(welcome.isFinishing());

        GuideActivity guide = follow(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.guide_guide_view);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        click(pager.findViewById(R.id.tv_immediate));
        assertTrue(BaseApplication.BasePreferences.readIsGuide());

        MainActivity main = follow(MainActivity.class);
        settle();
        String shown = shown(main);
        assertTrue(shown, shown.contains("自营商城"));
        assertTrue(shown, shown.contains("春季保养季，滤清器限时优惠"));
    }

    @Test
    public void cancelClosesAndAsksAgain() {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        consent(welcome).findViewById(R.id.tv_cancel).performClick();
        settle();
        assertTrue(welcome.isFinishing());
        assertFalse(BaseApplication.BasePreferences.readIsAgr());
        assertNull(nextStarted());
    }
}
