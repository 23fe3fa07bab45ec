/*
 * Item type with no fields of its own, adding nothing beyond AppRecyclerAdapter.Item.
 */
package com.lc.qpshop.recycler.item;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class OrderGoodsItem extends AppRecyclerAdapter.Item {

}
