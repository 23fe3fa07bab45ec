/*
 * Expandable vehicle model list: each DataItem row shows its name as a header and holds a nested
 * AppAdaptList filled from item.list by MotorcycleTypeUnfoldAdapter22. Every bind starts the row
 * collapsed with the jiantou1 arrow; tapping the header flips the nested list between hidden and
 * shown and swaps the arrow to jiantou2 when open. The open state lives only in the view, not in
 * the item.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.recycler.item.DataItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.view.AppAdaptList;

public class VehicleModelTowAdapter extends AppRecyclerAdapter {

    public VehicleModelTowAdapter(Object object) {
        super(object);
        addItemHolder(DataItem.class, DataView.class);
    }

    public static class DataView extends ViewHolder<DataItem> {
        @BoundView(value = R.id.item_tv_city, isClick = true)
        private RelativeLayout letter;
        @BoundView(R.id.tv_title)
        private TextView tv_title;
        @BoundView(R.id.appAdaptList)
        private AppAdaptList appAdaptList;
        @BoundView(R.id.iv_jiantou)
        private ImageView iv_jiantou;//箭头

        public DataView(AppRecyclerAdapter adapter, final Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_vehicle_model;
        }

        @Override
        public void load(int position, final DataItem item) {
            tv_title.setText(item.name);
            // Reset to collapsed on each bind because holders are reused; a recycled row would
            // otherwise keep another item's expanded state, and a row scrolled away and back comes
            // back collapsed.
            iv_jiantou.setBackgroundResource(R.mipmap.jiantou1);
            appAdaptList.setVisibility(View.GONE);
            // A new nested adapter is built on every bind from the item's own list.
            appAdaptList.setAdapter(new MotorcycleTypeUnfoldAdapter22(context, item.list));
            letter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 展开或收起子列表
                    if (appAdaptList.getVisibility() == View.VISIBLE) {
                        appAdaptList.setVisibility(View.GONE);
                        iv_jiantou.setBackgroundResource(R.mipmap.jiantou1);
                    } else {
                        appAdaptList.setVisibility(View.VISIBLE);
                        iv_jiantou.setBackgroundResource(R.mipmap.jiantou2);
                    }
                }
            });
        }
    }

}
