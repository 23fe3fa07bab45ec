/*
 * Flow layout of selectable items: setItemlist makes one child view per item through getView,
 * styles it with selectView, and on a click calls the listener and then restyles every child from
 * its item. Child i always corresponds to itemList index i because children are added in list
 * order.
 */
package com.lc.qpshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lc.qpshop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 属性选择：每个条目一个子 View（流式排列），点击后回调并按条目状态重画全部子 View。
 */
public abstract class ShuXingLayout<T> extends XCFlowLayout {
    private List<T> itemList = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public ShuXingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemlist(List<T> list) {
        // The caller's list is kept without copying, so selectView reads whatever state the caller
        // has set on its items.
        itemList = list;
        removeAllViews();
        for (final T t : itemList) {
            final View view = getView(t);
            // Every view returned by getView must contain a TextView with id tv_shuxing.
            selectView(view, (TextView) view.findViewById(R.id.tv_shuxing), t);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The listener runs first so it can update item state before all children
                        // are restyled; isClick is always true here.
                        onItemClickListener.onItemClick(v, true, t);
                    }
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        // Every child is restyled, not just the clicked one, so a single-choice
                        // change also clears the previous selection.
                        selectView(child, (TextView) child.findViewById(R.id.tv_shuxing), itemList.get(i));
                    }
                }
            });
            addView(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View v, boolean isClick, T t);
    }

    /**
     * Inflates the view for one item; called once per item in setItemlist.
     */
    protected abstract View getView(T t);

    /**
     * Styles a view from its item's current state; called when a view is made and again for every
     * child after each click.
     */
    protected abstract void selectView(View view, TextView itemView, T t);

    protected abstract int selectImgYes();

    protected abstract int selectImgNo();

    protected abstract int selectColorYes();

    protected abstract int selectColorNo();
}
