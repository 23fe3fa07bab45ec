/*
 * Builds the confirm-order list from two kinds of rows: one row per ordered good, plus any
 * OrderBottomItem rows the caller adds. Each item class is registered with its holder in the
 * constructor, so the adapter picks the layout from the class of each item. Good rows show title,
 * price, quantity, size and a picture loaded from a fixed server prefix plus picurl. Bottom rows
 * only inflate their layout.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

public class ConfirmOrderAdapter extends AppRecyclerAdapter {

    public ConfirmOrderAdapter(Object object) {
        super(object);
        addItemHolder(OrderGoodItem.class, OrderGoodView.class);
        addItemHolder(OrderBottomItem.class, OrderBottomView.class);
    }


    public static class OrderGoodView extends AppRecyclerAdapter.ViewHolder<OrderGoodItem> {

        @BoundView(R.id.tv_title)
        private TextView tv_title;
        @BoundView(R.id.tv_money)
        private TextView tv_money;
        @BoundView(R.id.tv_num)
        private TextView tv_num;
        @BoundView(R.id.tv_size)
        private TextView tv_size;
        @BoundView(R.id.iv_photo)
        private ImageView iv_photo;


        public OrderGoodView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_confirm_order;
        }

        @Override
        public void load(int position, OrderGoodItem item) {
            tv_title.setText(item.title);
            // Values arrive as strings and are only prefixed, not formatted: saleprice "12.5"
            // shows as "￥12.5", nums "3" shows as "X3", and a null field shows as the text null.
            tv_money.setText("￥"+item.saleprice);
            tv_num.setText("X"+item.nums);
            tv_size.setText("尺寸："+item.sizeid);
            GlideLoader.getInstance().get(context, "http://admin.shop.example/"+item.picurl, iv_photo,R.mipmap.zhan1);
        }
    }

    public static class OrderBottomView extends AppRecyclerAdapter.ViewHolder<OrderBottomItem> {

        public OrderBottomView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_confirm_order_bottom;
        }

        /**
         * Nothing to bind, because no view in the bottom layout depends on the item.
         */
        @Override
        public void load(int position, OrderBottomItem item) {
        }
    }


    public static class OrderGoodItem extends AppRecyclerAdapter.Item {
        public String title;
        public String saleprice;
        public String nums;
        public String sizeid;
        public String picurl;

    }
    /**
     * Carries no data; adding one to the list only selects the bottom layout through the class
     * registration.
     */
    public static class OrderBottomItem extends AppRecyclerAdapter.Item {

    }

}
