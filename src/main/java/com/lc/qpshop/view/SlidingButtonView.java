/*
 * List row that slides left to reveal buttons, built on HorizontalScrollView. The content view is
 * stretched to this view's width so the buttons sit off-screen to the right; on release the row
 * snaps open when scrolled at least half the button width and closed otherwise. The listener hears
 * each down and move and each time the menu is opened.
 */
package com.lc.qpshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 左滑露出按钮的条目。唯一的子 View 是横向容器：第一个孩子是内容（宽度撑满本条目），后面是按钮。
 */
public class SlidingButtonView extends HorizontalScrollView {
    /**
     * Optional; every call to it is guarded by a null check.
     */
    private IonSlidingButtonListener listener;

    public SlidingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Overscroll and the scroll bar are turned off so the row shows no edge glow or bar.
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        this.listener = listener;
    }

    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(SlidingButtonView slidingButtonView);
    }

    /**
     * The content child, the first child of the single row container, is given exactly this view's
     * width before measuring, so everything after it ends up off-screen; the layout must have this
     * nesting.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ((ViewGroup) getChildAt(0)).getChildAt(0).getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Width of the buttons: what the row is wider than this view.
     */
    private int menuWidth() {
        // Valid only after layout: a 1280 px row in a 1080 px view gives 200 px of buttons.
        return getChildAt(0).getWidth() - getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    // Called on every down and every move event, not once per gesture.
                    listener.onDownOrMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Half the button width is the threshold: with 200 px of buttons, a scroll of 120
                // px opens and 80 px closes.
                if (getScrollX() >= menuWidth() / 2) {
                    openMenu();
                } else {
                    closeMenu();
                }
                // Returns without calling the base class, so its own release handling, which can
                // start a fling, does not fight the snap scroll.
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public void openMenu() {
        // The listener is told as soon as the scroll starts, before the row has finished opening.
        smoothScrollTo(menuWidth(), 0);
        if (listener != null) {
            listener.onMenuIsOpen(this);
        }
    }

    public void closeMenu() {
        smoothScrollTo(0, 0);
    }
}
