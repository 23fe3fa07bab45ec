/*
 * Row model for one product, with every value held as a string; BrowsingView, GoodsView and
 * LikesView read it out of a GoodsItem list.
 */
package com.lc.qpshop.recycler.item;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;

public class GoodItem extends AppRecyclerAdapter.Item implements Serializable {

    public String id;
    
    public String title;
    
    public String sale_price;
    
    public String price;
    
    public String parenTid;
    
    public String recommend;

    public String status;
    
    /**
     * Defaults to empty so that joining it onto the image host prefix in GoodsView never puts the
     * text null into the address.
     */
    public String thumb_img = "";
    
    /**
     * Numeric values kept as text default to "0" rather than null.
     */
    public String sale_number = "0";

    public String rebate_percentage = "0";
    
    public String create_time;

}
