/*
 * Lists billing records, one row each showing the record's description, creation time and amount.
 * The constructor registers the single item class with its holder. load copies those three strings
 * straight into the row.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class BillingDetailsAdapter extends AppRecyclerAdapter {

    public BillingDetailsAdapter(Object object) {
        super(object);
        addItemHolder(DataItem.class, DataView.class);
    }

    public static class DataItem extends AppRecyclerAdapter.Item {
        public String id;
        public String content;
        /**
         * This field is not shown in the row; load uses only content, create_time and jine.
         */
        public String updown;
        public String jine;
        public String create_time;

    }

    public static class DataView extends AppRecyclerAdapter.ViewHolder<DataItem> {
        @BoundView(R.id.tv_tltle)
        private TextView tv_tltle;
        @BoundView(R.id.tv_time)
        private TextView tv_time;
        @BoundView(R.id.tv_money)
        private TextView tv_money;

        public DataView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_billing_details;
        }

        @Override
        public void load(int position, DataItem item) {
            tv_tltle.setText(item.content);
            tv_time.setText(item.create_time);
            // The amount is shown exactly as the server string, with no sign or formatting taken
            // from updown.
            tv_money.setText(item.jine);
        }
    }
}
