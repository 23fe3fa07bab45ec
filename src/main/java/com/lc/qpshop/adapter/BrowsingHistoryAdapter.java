/*
 * Lists browsing history by registering the shared goods item class with its goods row holder. It
 * adds no layout or behaviour of its own.
 */
package com.lc.qpshop.adapter;

import com.lc.qpshop.recycler.item.GoodsItem;
import com.lc.qpshop.recycler.view.GoodsView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class BrowsingHistoryAdapter extends AppRecyclerAdapter {
    public BrowsingHistoryAdapter(Object object) {
        super(object);
        addItemHolder(GoodsItem.class, GoodsView.class);
    }
}
