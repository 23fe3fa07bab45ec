/*
 * Keeps items and one page view per item in parallel lists, so an item's index is its page index.
 * setItemList rebuilds the views and resets to the first page, and the adapter serves views
 * straight from that list. With isPlay a self-rescheduling runnable advances the pager while
 * attached, and a GestureDetector fed from dispatchTouchEvent maps a tap to the item on the
 * current page.
 */
package com.fenrilio.helper.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through items, one view per item from getView. With isPlay it turns a page every three
 * seconds while on screen. A tap anywhere on it reports the item shown to the
 * OnCarouselItemListener, whatever click listeners the pages have.
 */
public abstract class Carousel<T> extends FrameLayout {
    private static final int PLAY_DELAY = 3000;
    protected final ViewPager viewPager;
    private final List<T> itemList = new ArrayList<>();
    private final List<View> views = new ArrayList<>();
    private final GestureDetector gestureDetector;
    private OnCarouselItemListener<T> onCarouselItemListener;

    /**
     * Reposts itself on each run, so the one post from onAttachedToWindow keeps going until
     * removeCallbacks; the modulo wraps, so with 3 pages page 2 goes to 0, and with one page or
     * none it only reschedules.
     */
    private final Runnable play = new Runnable() {
        @Override
        public void run() {
            if (views.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size());
            }
            postDelayed(this, PLAY_DELAY);
        }
    };

    public Carousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same View object is added and returned, which is what the identity check in
                // isViewFromObject matches.
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop and re-instantiate every page,
                // which is needed because setItemList replaces all view objects.
                return POSITION_NONE;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Carousel.this.onPageSelected(position);
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onCarouselItemListener != null && !itemList.isEmpty()) {
                    try {
                        // The pager index is used on itemList, which holds because views were
                        // built from the same list in the same order.
                        onCarouselItemListener.onCarouselItemClick(itemList.get(viewPager.getCurrentItem()));
                    } catch (Exception ex) {
                        // A listener exception is rethrown unchecked on the main thread.
                        throw new RuntimeException(ex);
                    }
                }
                // Returning false leaves the gesture unconsumed; the children get the event
                // through dispatchTouchEvent either way.
                return false;
            }
        });
    }

    protected boolean isPlay() {
        return false;
    }

    protected abstract View getView(T item);

    /**
     * Called when the page at position comes to the front.
     */
    protected void onPageSelected(int position) {
    }

    public void setItemList(List<T> list) {
        itemList.clear();
        itemList.addAll(list);
        views.clear();
        for (T item : list) {
            views.add(getView(item));
        }
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        // ViewPager fires onPageSelected only when the item changes, so this call makes page 0
        // report itself even when it was already current; it also runs for an empty list.
        onPageSelected(0);
    }

    public void setOnCarouselItemListener(OnCarouselItemListener<T> onCarouselItemListener) {
        this.onCarouselItemListener = onCarouselItemListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event goes to the detector before the children, so a tap is seen even when a
        // page's own click listener consumes it.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isPlay is read on each attach and the runnable is removed on detach, so a reattached
        // carousel starts again after another PLAY_DELAY.
        if (isPlay()) {
            postDelayed(play, PLAY_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(play);
    }

    public interface OnCarouselItemListener<T> {
        void onCarouselItemClick(T item) throws Exception;
    }
}
