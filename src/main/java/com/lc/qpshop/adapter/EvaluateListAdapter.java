/*
 * Lists ordered goods with picture, title, price, quantity and size, and shows a review button
 * only for goods not yet reviewed. The isevaluate flag decides the case: "1" hides the button, and
 * any other value shows it and wires it to open GoodEvaluateActivity. That screen receives the
 * good's size, gid, orderid, image path, title and price as extras.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.activity.GoodEvaluateActivity;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

public class EvaluateListAdapter extends AppRecyclerAdapter {

    public EvaluateListAdapter(Object object) {
        super(object);
        addItemHolder(DataItem.class, DataView.class);
    }

    public static class DataView extends AppRecyclerAdapter.ViewHolder<DataItem> {

        @BoundView(R.id.iv_photo)
        private ImageView iv_photo;
        @BoundView(R.id.tv_title)
        private TextView tv_title;
        @BoundView(R.id.tv_money)
        private TextView tv_money;
        @BoundView(R.id.tv_num)
        private TextView tv_num;
        @BoundView(R.id.tv_size)
        private TextView tv_size;
        @BoundView(R.id.tv_go)
        private TextView tv_go;

        public DataView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_evaluate_list;
        }

        @Override
        public void load(int position, final DataItem item) {
            GlideLoader.getInstance().get(context, "http://admin.shop.example/" + item.url, iv_photo, R.mipmap.zhan1);
            tv_title.setText(item.title);
            tv_money.setText("￥" + item.money);
            tv_num.setText("X" + item.num);
            tv_size.setText("尺寸：" + item.size);
            // isevaluate must be non-null, since equals is called on it. Any value other than "1",
            // such as "0" or an empty string, counts as not reviewed.
            if (item.isevaluate.equals("1")) {
                // A click listener from an earlier bind may remain on the view, but a hidden
                // button cannot be tapped.
                tv_go.setVisibility(View.GONE);
            } else {
                // recycled holders may have hidden the button for an evaluated item
                tv_go.setVisibility(View.VISIBLE);
                tv_go.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sizeid key carries item.size, and url carries the relative image
                        // path, not the address joined with the server prefix.
                        context.startActivity(new Intent(context, GoodEvaluateActivity.class)
                                .putExtra("sizeid", item.size)
                                .putExtra("gid", item.gid)
                                .putExtra("orderid", item.orderid)
                                .putExtra("url", item.url)
                                .putExtra("title", item.title)
                                .putExtra("money", item.money)
                        );
                    }
                });
            }
        }
    }


    /**
     * All fields are Strings; money and num are shown only with the currency and X prefixes added.
     */
    public static class DataItem extends AppRecyclerAdapter.Item {
        public String title;
        public String size;
        public String money;
        public String url;
        public String num;
        public String gid;
        public String orderid;
        public String isevaluate;
    }

}
