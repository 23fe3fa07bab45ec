/*
 * Shows goods as cells with picture, title and price, and opens the goods detail screen for the
 * tapped one. The constructor registers DataView for DataItem entries. Each bind loads picurl
 * after a fixed server prefix, sets the title and a "￥"-prefixed price, and attaches a click
 * listener that passes the item's id as gid.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.activity.GoodsDetailsActivity;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

public class GoodsListAdapter extends AppRecyclerAdapter {

    public GoodsListAdapter(Object object) {
        super(object);
        addItemHolder(DataItem.class, DataView.class);
    }


    public static class DataView extends AppRecyclerAdapter.ViewHolder<DataItem> {

        @BoundView(R.id.image)
        private ImageView image;
        @BoundView(R.id.tv_title)
        private TextView tv_title;
        @BoundView(R.id.tv_money)
        private TextView tv_money;

        public DataView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_goods_list;
        }

        @Override
        public void load(int position, final DataItem item) {
            // This call uses the three-argument form, without the drawable resource argument the
            // other adapters pass.
            GlideLoader.getInstance().get(context, "http://admin.shop.example/"+item.picurl, image);
            tv_title.setText(item.title);
            tv_money.setText("￥" + item.money);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The key is gid, but the value is the item's id field.
                    context.startActivity(new Intent(context, GoodsDetailsActivity.class)
                            .putExtra("gid", item.id)
                    );
                }
            });
        }
    }

    /**
     * The caller fills these fields; picurl is a path relative to the fixed server prefix.
     */
    public static class DataItem extends AppRecyclerAdapter.Item {
        public String name;
        public String title;
        public String picurl;
        public String money;
        public String id;
    }

}
