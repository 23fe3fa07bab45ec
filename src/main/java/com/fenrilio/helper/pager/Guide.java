/*
 * Pages through views inflated from layouts. addLayoutId inflates, scales and appends pages, then
 * refreshes the adapter, which serves views straight from that list. setOnEndListener wires the
 * end tap only onto pages already present, so it must come after addLayoutId.
 */
package com.fenrilio.helper.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Intro pages, one per layout given to addLayoutId. A tap on the view with the id given to
 * setOnEndListener ends the guide.
 */
public class Guide extends ViewPager {
    private final List<View> pages = new ArrayList<>();

    public Guide(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void addLayoutId(int... layoutIds) {
        for (int layoutId : layoutIds) {
            // Inflating against this without attaching lets the pager build the root's layout
            // params, while the adapter adds the page later.
            View page = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            // Only a ViewGroup root is scaled, with its whole tree; a page that is a single View
            // keeps its XML sizes.
            if (page instanceof ViewGroup) {
                ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) page);
            }
            pages.add(page);
        }
        getAdapter().notifyDataSetChanged();
    }

    public void setOnEndListener(int viewId, final OnEndListener onEndListener) {
        // Every current page holding that id gets the listener; pages added later get none, and a
        // second call replaces the earlier listener.
        for (View page : pages) {
            View view = page.findViewById(viewId);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onEndListener.onEnd();
                    }
                });
            }
        }
    }

    public interface OnEndListener {
        void onEnd();
    }
}
