/*
 * Shows the goods lines of a record. DataView fills item_record_details with picture, title, size,
 * stock count, sale price, price and total for each DataItem. Every value is a string from the
 * item, shown behind a fixed label with no arithmetic, so the total appears as given rather than
 * being worked out from price and count.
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

public class RecordDetailsAdapter extends AppRecyclerAdapter {

    public RecordDetailsAdapter(Object object) {
        super(object);
        addItemHolder(DataItem.class, DataView.class);
    }

    public static class DataItem extends Item {
        public String picurl;
        public String price;
        public String sizeid;
        public String nums;
        public String inprice;
        public String totalprice;
        public String typeid;
        public String title;
    }

    public static class DataView extends ViewHolder<DataItem> {

        @BoundView(R.id.image)
        private ImageView image;
        @BoundView(R.id.tv_title)
        private TextView tv_title;
        @BoundView(R.id.tv_size)
        private TextView tv_size;
        @BoundView(R.id.tv_inventory)
        private TextView tv_inventory;
        @BoundView(R.id.tv_total)
        private TextView tv_total;
        @BoundView(R.id.tv_lingshou)
        private TextView tv_lingshou;
        @BoundView(R.id.tv_jiage)
        private TextView tv_jiage;

        public DataView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_record_details;
        }

        @Override
        public void load(int position, DataItem item) {
            tv_title.setText(item.title);
            tv_size.setText("尺寸："+item.sizeid);
            // nums sits between the stock label and the per-piece unit, so nums "8" reads 库存数：8/件.
            tv_inventory.setText("库存数："+item.nums+"/件");
            // price goes to tv_lingshou under 售价 and inprice to tv_jiage under 价格; each field must
            // stay paired with its own view when either is edited.
            tv_lingshou.setText("售价："+item.price);
            tv_jiage.setText("价格："+item.inprice);
            // totalprice is shown as received; nothing here checks it against price or nums.
            tv_total.setText("合计："+item.totalprice);
            // picurl is appended to the fixed image host; zhan1 is the resource handed to the
            // loader with the target view.
            GlideLoader.getInstance().get(context, "http://images.example/" + item.picurl, image, R.mipmap.zhan1);
        }
    }
}
