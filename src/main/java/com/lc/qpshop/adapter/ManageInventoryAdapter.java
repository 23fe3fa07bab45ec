/*
 * Lists inventory entries as InventoryItem rows, showing the product image, title, size, and one
 * line with the price per piece and the current stock count. All values are shown as received
 * strings with fixed labels around them.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.recycler.item.InventoryItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

/**
 * 管理库存
 */
public class ManageInventoryAdapter extends AppRecyclerAdapter {
    public ManageInventoryAdapter(Object activity) {
        super(activity);
        addItemHolder(InventoryItem.class, DataView.class);
    }


    public static class DataView extends ViewHolder<InventoryItem> {
        @BoundView(R.id.tv_title)
        private TextView tv_title;
        @BoundView(R.id.image)
        private ImageView image;
        @BoundView(R.id.tv_size)
        private TextView tv_size;
        @BoundView(R.id.tv_inventory)
        private TextView tv_inventory;

        public DataView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);

        }

        @Override
        public int resourceId() {
            return R.layout.item_inventory_list;
        }

        @Override
        public void load(int position, InventoryItem data) {
            // Image URL is the fixed server prefix followed by the item's relative picurl.
            GlideLoader.getInstance().get(context, "http://admin.shop.example/" + data.picurl, image, R.mipmap.zhan1);
            tv_title.setText(data.title);
            tv_size.setText("尺寸：" + data.sizeid);
            // Builds one line from price and nums; for example price "12" and nums "5" give
            // "价格：12/件 当前库存：5件".
            tv_inventory.setText("价格：" + data.price + "/件" + " 当前库存：" + data.nums + "件");
        }

    }

    public static class DataItem extends Item {
        public String title;
        public String picurl;
        public String sizeid;
        public String price;
        public String nums;


    }


}
