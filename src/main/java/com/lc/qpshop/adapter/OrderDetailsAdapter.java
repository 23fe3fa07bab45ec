/*
 * Renders an order's detail list with two row kinds: a logistics row built from the
 * item_order_details_logistics layout, and a goods row showing picture, title, size, price and
 * quantity. The constructor pairs each item class with the view class that draws it, so the rows
 * depend on which item classes are added to the adapter.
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

public class OrderDetailsAdapter extends AppRecyclerAdapter {

    public OrderDetailsAdapter(Object object) {
        super(object);
        this.addItemHolder(OrderLogisticsItem.class, OrderLogisticsView.class);
        this.addItemHolder(OrderGoodItem.class, OrderGoodView.class);
    }

    /**
     * Carries no data; the logistics row is a fixed layout.
     */
    public static class OrderLogisticsItem extends Item {

    }

    public static class OrderLogisticsView extends ViewHolder<OrderLogisticsItem> {

        public OrderLogisticsView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_order_details_logistics;
        }

        /**
         * Nothing is bound, so the row shows only what its layout itself contains.
         */
        @Override
        public void load(int position, OrderLogisticsItem item) {

        }
    }

    /**
     * All values are strings and are shown as given, with no number formatting or arithmetic.
     */
    public static class OrderGoodItem extends Item {
        public String saleprice;
        public String sizeid;
        public String picurl;
        public String nums;
        public String title;
    }

    public static class OrderGoodView extends ViewHolder<OrderGoodItem> {

        @BoundView(R.id.iv_photo)
        private ImageView iv_photo;

        @BoundView(R.id.tv_title)
        private TextView tv_title;

        @BoundView(R.id.tv_size)
        private TextView tv_size;

        @BoundView(R.id.tv_money)
        private TextView tv_money;

        @BoundView(R.id.tv_num)
        private TextView tv_num;

        public OrderGoodView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_order_details_goods;
        }

        @Override
        public void load(int position, OrderGoodItem item) {
            // Quantity gets an X prefix and price the ￥ sign, so nums "2" and saleprice "35.00"
            // read X2 and ￥35.00.
            tv_num.setText("X"+item.nums);
            tv_money.setText("￥"+item.saleprice);
            tv_title.setText(item.title);
            tv_size.setText("尺寸："+item.sizeid);
            // picurl is a path appended to a fixed image host; zhan1 is the resource handed to the
            // loader alongside the target view.
            GlideLoader.getInstance().get(context, "http://images.example/" + item.picurl, iv_photo, R.mipmap.zhan1);

        }
    }
}
