/*
 * Binds a two-cell row from a GoodsItem, showing each cell only when a GoodItem exists at its
 * index in the list.
 */
package com.lc.qpshop.recycler.view;

import android.content.Context;
import android.view.View;

import com.lc.qpshop.R;
import com.lc.qpshop.recycler.item.GoodItem;
import com.lc.qpshop.recycler.item.GoodsItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class BrowsingView extends AppRecyclerAdapter.ViewHolder<GoodsItem> {

    @BoundView(R.id.likes_layout_1)
    private View layout1;

    @BoundView(R.id.likes_layout_2)
    private View layout2;

    public BrowsingView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public int resourceId() {
        return R.layout.item_browsing;
    }

    @Override
    public void load(int i, GoodsItem item) {
        
        // Fetching index 0 only tests presence: an empty list throws IndexOutOfBoundsException and
        // a non-GoodItem throws ClassCastException, and both are caught to hide the cell, where
        // INVISIBLE keeps its space so the row does not shift.
        try {
            GoodItem goodItem1 = (GoodItem) item.list.get(0);
            layout1.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            layout1.setVisibility(View.INVISIBLE);
        }

        // With a one-entry list this get fails, so cell 1 shows and cell 2 is hidden.
        try {
            GoodItem goodItem2 = (GoodItem) item.list.get(1);
            layout2.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            layout2.setVisibility(View.INVISIBLE);
        }
        
    }
}
