/*
 * Row model for a named group that carries an id plus a list of nested id and name pairs.
 */
package com.lc.qpshop.recycler.item;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataItem extends AppRecyclerAdapter.Item implements Serializable {

    public String id;
    public String name;
    /**
     * The list starts empty, so callers can add entries without checking for null first.
     */
    public List<Data> list = new ArrayList<>();

    public static class Data {
        public String id;
        public String name;
    }
}
