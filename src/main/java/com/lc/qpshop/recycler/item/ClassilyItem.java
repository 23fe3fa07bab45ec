/*
 * Row model for a category entry with a picture, a title, ids and a paren string; every field
 * starts null and callers assign them.
 */
package com.lc.qpshop.recycler.item;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;

public class ClassilyItem extends AppRecyclerAdapter.Item implements Serializable {

    public String picUrl;//图片

    public String paren;//是否有子分类

    public String title;//标题

    public String parenTid;

    public String id;

}
