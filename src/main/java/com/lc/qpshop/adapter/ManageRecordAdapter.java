/*
 * Lists stock change records: each row shows the record time and a title chosen from its typeid,
 * and a tap opens RecordDetailsActivity with the record's id. Titles are picked from a fixed set
 * of four typeid values.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.activity.RecordDetailsActivity;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class ManageRecordAdapter extends AppRecyclerAdapter {
    public ManageRecordAdapter(Object activity) {
        super(activity);
        addItemHolder(DataItem.class, DataView.class);
    }


    public static class DataView extends ViewHolder<DataItem> {
        @BoundView(R.id.tv_title)
        private TextView tv_title;
        @BoundView(R.id.tv_time)
        private TextView tv_time;
        @BoundView(R.id.tv_details)
        private TextView tv_details;

        public DataView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);

        }

        @Override
        public int resourceId() {
            return R.layout.item_record_list;
        }

        @Override
        public void load(int position, final DataItem data) {
            tv_time.setText(data.create_time);
            // "1" means added by purchase, "2" reduced by outbound, "3" increased by edit, "14"
            // reduced by edit. Any other value leaves tv_title as it was. typeid must be non-null
            // or equals throws.
            if (data.typeid.equals("1")) {
                tv_title.setText("购买添加");
            } else if (data.typeid.equals("2")) {
                tv_title.setText("出库减少");
            } else if (data.typeid.equals("3")) {
                tv_title.setText("修改增加");
            }else if (data.typeid.equals("14")) {
                tv_title.setText("修改减少");
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the record's id goes into the intent, under the key "id".
                    context.startActivity(new Intent(context, RecordDetailsActivity.class).putExtra("id",data.id));
                }
            });

        }

    }


    /**
     * One record as parsed; id links to the detail screen and typeid picks the row title.
     */
    public static class DataItem extends Item {
        public String id;
        public String create_time;
        public String typeid;

    }


}
