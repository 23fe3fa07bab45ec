/*
 * Groups item entries for one row in a plain list that starts empty.
 */
package com.lc.qpshop.recycler.item;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShopsItem extends AppRecyclerAdapter.Item {
    public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
}
