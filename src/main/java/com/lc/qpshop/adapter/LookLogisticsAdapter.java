/*
 * Draws a logistics timeline where each row's look depends only on its position: the first row is
 * highlighted and has a distinct icon, and the first and last rows each hide one of two side
 * views. LogisticInfoItem has no fields, so nothing from the item itself is shown by this holder.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

/**
 * 物流
 */
public class LookLogisticsAdapter extends AppRecyclerAdapter {

    public LookLogisticsAdapter(Object activity) {
        super(activity);

        addItemHolder(LogisticInfoItem.class, LogisticInfoView.class);
    }

    public static class LogisticInfoView extends ViewHolder<LogisticInfoItem> {

        @BoundView(R.id.item_logistic_iv)
        private ImageView imageView;
        @BoundView(R.id.item_logistic_tc_content)
        private TextView title;
        @BoundView(R.id.item_logistic_view0)
        private View view0;
        @BoundView(R.id.item_logistic_view1)
        private View item_logistic_view1;

        public LogisticInfoView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_look_logistics;
        }

        @Override
        public void load(int position, LogisticInfoItem data) {
            // Position 0 gets the orange highlight colour and the first-step icon; every later row
            // is grey with the second icon.
            title.setTextColor(position == 0 ? Color.parseColor("#e85211") : Color.parseColor("#999999"));
            // view0 is hidden only on the first row and item_logistic_view1 only on the last; with
            // a single row both are hidden.
            view0.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            // Uses the adapter list's size at bind time, so if rows are appended later the former
            // last row keeps its hidden view until it is rebound.
            item_logistic_view1.setVisibility(position == adapter.getList().size() - 1 ? View.GONE : View.VISIBLE);
            if (position == 0) {
                imageView.setImageResource(R.mipmap.logistics_first);
            } else {
                imageView.setImageResource(R.mipmap.logistics_second);
            }
        }

    }

    public static class LogisticInfoItem extends Item {


    }

}
