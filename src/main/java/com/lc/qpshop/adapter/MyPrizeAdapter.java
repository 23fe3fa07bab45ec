/*
 * Shows prize records in a recycler list. The constructor pairs DataItem with DataView, and
 * DataView fills the item_my_prize layout with grade, title, prize code and creation time for each
 * item. The item's fields hold the values as strings and are shown without formatting.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class MyPrizeAdapter extends AppRecyclerAdapter {

    public MyPrizeAdapter(Object object) {
        super(object);
        this.addItemHolder(DataItem.class, DataView.class);
    }

    /**
     * DataView reads only level, title, prizecode and create_time; the other fields are carried
     * with the item.
     */
    public static class DataItem extends Item {
        public String level;
        public String title;
        public String end_time;
        public String create_time;
        public String addressid;
        public String prizecode;
        public String id;
        public String status;
    }

    public static class DataView extends ViewHolder<DataItem> {

        @BoundView(R.id.tv_grade)
        private TextView tv_grade;
        @BoundView(R.id.tv_title)
        private TextView tv_title;
        @BoundView(R.id.tv_code)
        private TextView tv_code;
        @BoundView(R.id.tv_time)
        private TextView tv_time;
        @BoundView(R.id.tv_level)
        private TextView tv_level;

        public DataView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_my_prize;
        }

        @Override
        public void load(int position, DataItem item) {
            // The grade suffix is appended to the level string, so level "1" reads 1等奖, and a null
            // level shows as null等奖 through string concatenation.
            tv_grade.setText(item.level+"等奖");
            tv_title.setText(item.title);
            tv_code.setText(item.prizecode);
            // create_time is shown exactly as stored; no date parsing or formatting happens here.
            tv_time.setText(item.create_time);
        }
    }
}
