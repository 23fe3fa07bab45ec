/*
 * Vertical ticker that cycles through a given set of views, each one sliding in from below while
 * the previous one slides out upward. setViews replaces the content and starts cycling only when
 * there is more than one view to show.
 */
package com.lc.qpshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 头条滚动：给定的 View 逐条自下而上轮播。
 */
public class MarqueeTextView extends ViewFlipper {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each view stays for 3000 ms before the next one comes in.
        setFlipInterval(3000);
        // Offsets are fractions of the view's own height: in goes from one height below to its
        // place, out goes from its place to one height above.
        setInAnimation(slide(1, 0));
        setOutAnimation(slide(0, -1));
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        // 500 ms per slide, well inside the 3000 ms interval.
        animation.setDuration(500);
        return animation;
    }

    /**
     * Replaces the shown views with these.
     */
    public void setViews(List<View> views) {
        // Stopped first so no flip runs while the children are being swapped.
        stopFlipping();
        removeAllViews();
        for (View view : views) {
            addView(view);
        }
        // Zero or one view stays still; flipping a single view would only replay the animation on
        // itself.
        if (views.size() > 1) {
            startFlipping();
        }
    }
}
