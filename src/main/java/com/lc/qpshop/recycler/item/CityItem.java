/*
 * Row model for a city entry, holding its name, id, picture URL and a selection flag; only the
 * name is set by the constructor.
 */
package com.lc.qpshop.recycler.item;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;

public class CityItem extends AppRecyclerAdapter.Item implements Serializable {
    public String name;

    public String id;

    public String picurl;

    public boolean isSelect;

    public CityItem(String name) {
        this.name = name;
    }
}
