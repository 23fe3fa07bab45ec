/*
 * Row model for an order line, holding its id, picture, title, quantity and price values as
 * strings, plus an int count and a selection flag.
 */
package com.lc.qpshop.recycler.item;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;

public class InventoryItem extends AppRecyclerAdapter.Item implements Serializable {

    public String id;//订单id

    public String picurl;//商品图片

    public String title;//商品名称
    
    public String nums;//商品数量

    public String price;//商品单价

    public String p="0.00";//商品余额

    public String pp;//尾款

    public String sizeid;//尺寸id
    
    public String totalprice;//总价
    /**
     * This count is kept alongside the string nums field, and nothing here keeps the two in step.
     */
    public int num;
    public boolean isSelect;

}
