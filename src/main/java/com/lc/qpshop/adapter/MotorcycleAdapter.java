/*
 * Lists letter groups as collapsible rows: each row shows its letter name and a nested list that a
 * tap on the letter header shows or hides. The nested list is filled by MotorcycleListAdapter from
 * a per-holder string list that load rebuilds with six copies of a fixed string, so every group
 * shows the same six entries whatever its LetterItem holds.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.view.AppAdaptList;

import java.util.ArrayList;
import java.util.List;

public class MotorcycleAdapter extends AppRecyclerAdapter {
    public MotorcycleAdapter(Object activity) {
        super(activity);
        addItemHolder(LetterItem.class, LetterView.class);
    }


    public static class LetterView extends ViewHolder<LetterItem> {
        @BoundView(value = R.id.item_tv_letter, isClick = true)
        private RelativeLayout letter;
        @BoundView(R.id.listview)
        private AppAdaptList listview;
        /**
         * Holds the adapter created on the most recent load.
         */
        MotorcycleListAdapter motorcycleListAdapter;
        /**
         * One list per holder, refilled with six entries on each load.
         */
        private List<String> infos = new ArrayList<>();


        public LetterView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);

        }

        @Override
        public int resourceId() {
            return R.layout.item_motorcycle_letter;
        }

        @Override
        public void load(int position, LetterItem data) {
            ((TextView) letter.getChildAt(0)).setText(data.name);
            infos.clear();
            for (int i = 0; i < 6; i++) {
                infos.add("sdadad");

            }


            // Toggles between VISIBLE and GONE; INVISIBLE counts as not visible and becomes
            // VISIBLE. The open or closed state lives only in the view, not in LetterItem, so it
            // is not restored when the holder is bound to another item.
            letter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listview.getVisibility() == View.VISIBLE) {
                        listview.setVisibility(View.GONE);
                    } else {
                        listview.setVisibility(View.VISIBLE);
                    }

                }
            });

            // A new MotorcycleListAdapter is made on every bind and filled from this holder's infos
            // list. Its callback only writes a log line, and MotorcycleListAdapter never calls it.
            listview.setAdapter(motorcycleListAdapter = new MotorcycleListAdapter(context, new MotorcycleListAdapter.OnItemSeletcCallBack() {
                @Override
                public void onItemClick(String info, boolean isShow) {
                    Log.e("dddd", "dddd");


                }
            }));
            // Passes this holder's infos list, just refilled above, to the new nested adapter.
            motorcycleListAdapter.setList(infos);

        }

    }

    /**
     * One letter group; only name is read, as the header text.
     */
    public static class LetterItem extends Item {
        public String name;
    }

}
