/*
 * Lists points records with one row per DataItem, showing its content as the title and create_time
 * as the time. Both are set as received, so the server's time format appears unchanged.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

/**
 * 积分
 */
public class IntegralDetailsAdapter extends AppRecyclerAdapter {
    public IntegralDetailsAdapter(Object activity) {
        super(activity);
        addItemHolder(DataItem.class, DataView.class);
    }


    /**
     * Binds only content and create_time from the record.
     */
    public static class DataView extends ViewHolder<DataItem> {
        @BoundView(R.id.tv_tltle)
        private TextView tv_tltle;
        @BoundView(R.id.tv_time)
        private TextView tv_time;

        public DataView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);

        }

        @Override
        public int resourceId() {
            return R.layout.item_integral_details;
        }

        @Override
        public void load(int position, DataItem data) {
            tv_tltle.setText(data.content);
            tv_time.setText(data.create_time);
        }

    }


    /**
     * One points record as parsed; every field is kept as a string.
     */
    public static class DataItem extends Item {
        public String id;
        public String jine;
        public String content;
        public String create_time;
        public String updown;

    }

}
