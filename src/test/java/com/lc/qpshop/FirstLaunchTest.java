/*
 * Drives the first-run path: each test launches the welcome screen and waits for the consent
 * dialog. One test agrees and walks the guide pages into Home; the other cancels. The agreement
 * and guide flags in BaseApplication.BasePreferences are the state checked between steps.
 */
package com.lc.qpshop;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lc.qpshop.activity.GuideActivity;
import com.lc.qpshop.activity.MainActivity;
import com.lc.qpshop.activity.WebActivity;
import com.lc.qpshop.activity.WelcomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J1: first launch, consent, the three guide pages, then Home with the server's data. */
public class FirstLaunchTest extends ShopTestBase {

    /**
     * The consent dialog must be showing once the clock has moved 3000 on and pending work has
     * settled; the welcome argument is not used inside.
     */
    private Dialog consent(WelcomeActivity welcome) {
        advance(3000);
        settle();
        Dialog tips = dialog();
        assertTrue(tips.isShowing());
        return tips;
    }

    /**
     * A touch on a word of the text, as LinkMovementMethod handles it: the first ClickableSpan
     * there is clicked (Robolectric's fonts give Chinese text no width, so no point can be hit).
     */
    private static void touch(TextView tv, String word) {
        // Aims at the middle of the word: for "《隐私协议》" (6 chars) the offset is its start plus 3.
        // If no span covers that point, the [0] index throws and the test errors.
        int offset = tv.getText().toString().indexOf(word) + word.length() / 2;
        ((Spanned) tv.getText()).getSpans(offset, offset, ClickableSpan.class)[0].onClick(tv);
    }

    @Test
    public void agreeThenGuideThenHome() {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        Dialog tips = consent(welcome);
        touch((TextView) tips.findViewById(R.id.tv_name), "《隐私协议》");
        Intent privacy = nextStarted();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("14", privacy.getStringExtra("type"));
        tips.findViewById(R.id.tv_submit).performClick();
        settle();
        // Agreeing must both persist the consent flag and finish the welcome screen, which hands
        // over to the guide.
        assertTrue(BaseApplication.BasePreferences.readIsAgr());
        assertTrue(welcome.isFinishing());

        GuideActivity guide = follow(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.guide_guide_view);
        assertEquals(3, pager.getAdapter().getCount());
        // ViewPager only builds the pages next to the current one, so tv_immediate is in the view
        // tree only after moving to the last page (index 2).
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
        // Cancel must finish the welcome screen without saving consent or starting any activity.
        consent(welcome).findViewById(R.id.tv_cancel).performClick();
        settle();
        assertTrue(welcome.isFinishing());
        assertFalse(BaseApplication.BasePreferences.readIsAgr());
        assertNull(nextStarted());
    }
}
