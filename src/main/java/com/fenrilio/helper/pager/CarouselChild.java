package com.fenrilio.helper.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A Carousel with a row of dots along its bottom, one per item, the current one drawn with
 * indicatorOn and the others with indicatorOff.
 */
public abstract class CarouselChild<T> extends Carousel<T> {
    private LinearLayout dots;

    public CarouselChild(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Styles the row holding the dots; returns the view to place at the bottom.
     */
    protected abstract View indicatorLayout(LinearLayout indicatorLayout);

    /**
     * Sizes one dot; returns the view to put in the row.
     */
    protected abstract View indicator(View dot);

    protected abstract int indicatorOff();

    protected abstract int indicatorOn();

    @Override
    public void setItemList(List<T> list) {
        if (dots == null) {
            dots = new LinearLayout(getContext());
            addView(indicatorLayout(dots), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        dots.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View dot = new View(getContext());
            dot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            dots.addView(indicator(dot));
        }
        super.setItemList(list);
    }

    @Override
    protected void onPageSelected(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            dots.getChildAt(i).setBackgroundResource(i == position ? indicatorOn() : indicatorOff());
        }
    }
}
