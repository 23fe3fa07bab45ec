/*
 * Lists vehicle results by name; tapping one opens GoodsListActivity with the item's id as
 * vehicleid and every other search extra set to an empty string, then asks the application to
 * finish VINResultActivity. Each DataItem is drawn with a DataView row, and the row's click
 * listener is the only place its id is used.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.R;
import com.lc.qpshop.activity.GoodsListActivity;
import com.lc.qpshop.activity.VINResultActivity;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class VINResultAdapter extends AppRecyclerAdapter {

    public VINResultAdapter(Object object) {
        super(object);
        addItemHolder(DataItem.class, DataView.class);

    }

    /**
     * Row data; only name is shown and id is passed on a tap.
     */
    public static class DataItem extends Item {
        public String name;
        public String id;
        public String brand;
    }

    public static class DataView extends ViewHolder<DataItem> {
        @BoundView(R.id.tv_name)
        private TextView tv_name;

        public DataView(AppRecyclerAdapter adapter, final Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_vin_result;
        }

        @Override
        public void load(int position, final DataItem item) {
            tv_name.setText(item.name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every other key is sent as an empty string rather than left out, so the
                    // receiving screen finds each one present.
                    context.startActivity(new Intent(context, GoodsListActivity.class)
                            .putExtra("search", "")
                            .putExtra("brandtitle","")
                            .putExtra("goodstypep", "")
                            .putExtra("goodstypepid", "")
                            .putExtra("goodstypeid", "")
                            .putExtra("goodstype", "")
                            .putExtra("vehicleid", item.id)
                            .putExtra("vehicle", "")
                            .putExtra("shop", "")
                    );
                    // Runs after the new screen is started, so the result screen is closed once
                    // the goods list is launched.
                    BaseApplication.INSTANCE.finishActivity(VINResultActivity.class);
                }
            });
        }
    }


}
