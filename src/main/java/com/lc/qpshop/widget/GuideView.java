/*
 * Subclasses Guide without adding behavior; its only constructor passes the context and layout
 * attributes straight through.
 */
package com.lc.qpshop.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.fenrilio.helper.pager.Guide;

/**
 * 引导页（activity_guide 中的 guide_guide_view）。
 */
public class GuideView extends Guide {

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
