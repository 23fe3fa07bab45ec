/*
 * Row model holding a single name string, which is set only through its constructor.
 */
package com.lc.qpshop.recycler.item;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;

public class LetterItem extends AppRecyclerAdapter.Item implements Serializable {
    public String name;

    public LetterItem(String name){this.name=name;}
}
