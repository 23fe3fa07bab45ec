/*
 * Lists goods for a return request. Each row shows picture, title, size and price beside a
 * CheckView, and stores its selection in the item's isSelect flag. A tap on the check area flips
 * the view, copies its new state into isSelect and redraws the list. Because load restores the
 * check from isSelect, the flag holds the selection across view recycling and is where a caller
 * can read which goods are chosen.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.view.CheckView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

public class ReturnRequestAdapter extends AppRecyclerAdapter {

    public ReturnRequestAdapter(Object object) {
        super(object);
        addItemHolder(GoodItem.class, GoodView.class);
    }

    public static class GoodItem extends Item {
        public String nums;
        public String id;
        public String title;
        public String sizeid;
        public String saleprice;
        public String picurl;

        /**
         * Defaults to false, so every row starts unchecked until it is tapped.
         */
        public boolean isSelect;

    }

    public static class GoodView extends ViewHolder<GoodItem> {

        @BoundView(R.id.collect_good_check)
        private CheckView check;
        @BoundView(R.id.collect_good_check_layout)
        private View checkLayout;
        @BoundView(R.id.image)
        private ImageView image;
        @BoundView(R.id.tv_title)
        private TextView tv_title;
        @BoundView(R.id.tv_size)
        private TextView tv_size;
        @BoundView(R.id.tv_money)
        private TextView tv_money;

        public GoodView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_return_request;
        }

        @Override
        public void load(int position, GoodItem item) {
            GlideLoader.getInstance().get(context, "http://images.example/"+item.picurl,image,R.mipmap.zhan1);
            tv_title.setText(item.title);
            tv_size.setText("尺寸："+item.sizeid);
            tv_money.setText("￥："+item.saleprice);
            // Restores the check from the item on every bind, so a recycled view never keeps
            // another row's state; the false argument is passed only here, while the tap handler
            // uses the one-argument form.
            check.setCheck(item.isSelect, false);
            checkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view is toggled first and then read back, so isSelect always matches
                    // what the check shows after the tap.
                    check.setCheck(!check.isCheck());
                    item.isSelect = check.isCheck();
                    // Redraws every row, which reruns load and applies each item's isSelect again
                    // through setCheck.
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
