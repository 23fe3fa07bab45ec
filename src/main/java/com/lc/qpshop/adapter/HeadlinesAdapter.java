/*
 * Lists headlines with title, summary and a count, and opens the headline details screen with the
 * item's id when the row's ll layout is tapped. DataView binds the three strings as given. The
 * listener is attached to ll rather than to itemView, so only taps inside that layout open the
 * details.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.activity.HeadlineDetailsActivity;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class HeadlinesAdapter extends AppRecyclerAdapter {

    public HeadlinesAdapter(Object object) {
        super(object);
        addItemHolder(DataItem.class, DataView.class);
    }


    public static class DataView extends AppRecyclerAdapter.ViewHolder<DataItem> {

        @BoundView(R.id.tv_title)
        private TextView tv_title;
        @BoundView(R.id.tv_con)
        private TextView tv_con;
        @BoundView(R.id.tv_num)
        private TextView tv_num;
        @BoundView(R.id.ll)
        private LinearLayout ll;


        public DataView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_headlines;
        }

        @Override
        public void load(int position, final DataItem item) {
            tv_title.setText(item.title);
            tv_con.setText(item.con);
            tv_num.setText(item.num);

            // A new listener on each bind captures the current item, so a reused row opens the
            // entry it now shows.
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, HeadlineDetailsActivity.class)
                            .putExtra("id",item.id));
                }
            });
        }
    }

    /**
     * con fills the summary line and num the count line, both shown as given; id goes to the
     * details screen under the key id.
     */
    public static class DataItem extends AppRecyclerAdapter.Item {
        public String title;
        public String con;
        public String num;
        public String id;

    }

}
