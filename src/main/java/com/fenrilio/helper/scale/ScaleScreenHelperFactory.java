/*
 * Maps design pixels to device pixels by the ratio of the system display width to 750 and applies
 * it to views. loadViewGroup walks a tree and rewrites each view's params, margins, paddings and
 * text size from their current values, so a tree must go through it only once. The other load
 * methods set single values given in design pixels.
 */
package com.fenrilio.helper.scale;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Scales sizes given in pixels of a 750 pixel wide design to the width of the screen: layout
 * sizes, margins, paddings and text sizes. Negative sizes (MATCH_PARENT, WRAP_CONTENT) stay.
 */
public class ScaleScreenHelperFactory {

    private static final int DESIGN_WIDTH = 750;

    private static final ScaleScreenHelperFactory INSTANCE = new ScaleScreenHelperFactory();

    public static ScaleScreenHelperFactory getInstance() {
        return INSTANCE;
    }

    public int getWidthHeight(int size) {
        // Multiplies before dividing: on a 1080-wide screen 100 becomes 144, and on a 360-wide
        // screen 1 gives 0.48, raised to 1 so a set size never vanishes; zero and the negative
        // MATCH_PARENT and WRAP_CONTENT pass through.
        return size <= 0 ? size : Math.max(1, Math.round(size * Resources.getSystem().getDisplayMetrics().widthPixels / (float) DESIGN_WIDTH));
    }

    /**
     * Scales the view and everything below it in place, after inflation.
     */
    public ViewGroup loadViewGroup(ViewGroup group) {
        // The group scales itself first, then each child, and nested groups recurse, so every view
        // in the tree is visited once.
        loadView(group);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                loadViewGroup((ViewGroup) child);
            } else {
                loadView(child);
            }
        }
        return group;
    }

    private void loadView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = getWidthHeight(params.width);
            params.height = getWidthHeight(params.height);
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
                margin.setMargins(getWidthHeight(margin.leftMargin), getWidthHeight(margin.topMargin),
                        getWidthHeight(margin.rightMargin), getWidthHeight(margin.bottomMargin));
            }
            view.setLayoutParams(params);
        }
        // Current values are taken as design pixels, so XML sizes in dp or sp would already be
        // converted and then be scaled again.
        loadViewPadding(view, view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        if (view instanceof TextView) {
            // getTextSize returns pixels, which are rounded and then scaled, so 28 becomes 40 on a
            // 1080-wide screen.
            loadViewSize(view, Math.round(((TextView) view).getTextSize()));
        }
    }

    /**
     * The view must be a TextView; the size is set in raw pixels, so no sp scaling applies on top.
     */
    public void loadViewSize(View view, int textSize) {
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidthHeight(textSize));
    }

    public void loadViewWidthHeightSize(View view, int width, int height, int textSize) {
        loadViewWidthHeight(view, width, height);
        loadViewSize(view, textSize);
    }

    public void loadViewWidthHeight(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view without params gets MarginLayoutParams, and the raw arguments are then scaled
            // either way.
            params = new ViewGroup.MarginLayoutParams(width, height);
        }
        params.width = getWidthHeight(width);
        params.height = getWidthHeight(height);
        view.setLayoutParams(params);
    }

    public void loadViewPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(getWidthHeight(left), getWidthHeight(top), getWidthHeight(right), getWidthHeight(bottom));
    }

    public void loadViewMargin(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Existing margin params are edited in place; other params are copied into
        // MarginLayoutParams keeping width and height, and missing ones become WRAP_CONTENT on
        // both sides.
        ViewGroup.MarginLayoutParams margin = params instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) params
                : params == null ? new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) : new ViewGroup.MarginLayoutParams(params);
        margin.setMargins(getWidthHeight(left), getWidthHeight(top), getWidthHeight(right), getWidthHeight(bottom));
        view.setLayoutParams(margin);
    }
}
