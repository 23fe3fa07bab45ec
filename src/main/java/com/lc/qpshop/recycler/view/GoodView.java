/*
 * Holder for a single GoodItem row that binds no data and only gives the row a click listener with
 * an empty body.
 */
package com.lc.qpshop.recycler.view;

import android.content.Context;
import android.view.View;

import com.lc.qpshop.R;
import com.lc.qpshop.recycler.item.GoodItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class GoodView extends AppRecyclerAdapter.ViewHolder<GoodItem> {

    public GoodView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public int resourceId() {
        return R.layout.item_good_view;
    }

    @Override
    public void load(int i, GoodItem item) {

        // A new listener is set on every load, replacing the one left from the previous item when
        // the holder is reused.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
