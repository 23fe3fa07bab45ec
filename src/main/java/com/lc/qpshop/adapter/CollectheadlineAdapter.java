/*
 * Lists collected headlines with title, intro and click count, and lets the user open one or
 * remove it from the collection. Removal sends a CollectDeletePost for the entry's id. On success
 * it asks the collect-headline fragment to reload through its static refreshListListener instead
 * of editing this adapter's items. Tapping the rest of the row opens the headline details screen
 * with the same id.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.activity.HeadlineDetailsActivity;
import com.lc.qpshop.conn.CollectDeletePost;
import com.lc.qpshop.fragment.CollectheadlineFragment;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

public class CollectheadlineAdapter extends AppRecyclerAdapter {

    public CollectheadlineAdapter(Object object) {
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
        @BoundView(R.id.iv_del)
        private ImageView iv_del;


        public DataView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_collect_headline;
        }

        @Override
        public void load(int position, final DataItem item) {
            tv_title.setText(item.title);
            tv_con.setText(item.intro);
            // iclicknums is a String, so setText shows it as text, and a null value leaves the
            // view empty.
            tv_num.setText(item.iclicknums);

            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second argument is sent as an empty string, and the row stays on screen
                    // until the fragment's refresh rebuilds the list.
                    new CollectDeletePost(item.id, "", new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int type, Object t) throws Exception {
                            // The listener is static and is unset until a fragment registers one,
                            // so it is checked before use.
                            if (CollectheadlineFragment.refreshListListener!=null){
                                CollectheadlineFragment.refreshListListener.refresh();
                            }
                        }
                    }).execute();
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the id is passed to the details screen.
                    context.startActivity(new Intent(context, HeadlineDetailsActivity.class)
                            .putExtra("id", item.id));
                }
            });
        }
    }


    /**
     * Holds the fields for one row; every field is a String, including the click count.
     */
    public static class DataItem extends AppRecyclerAdapter.Item {
        public String id;
        public String title;
        public String intro;
        public String iclicknums;

    }

}
