/*
 * Shows inventory items to choose for the counter: each row shows image, title, size and stock,
 * plus a check box whose state is kept in the item's isSelect field, so a selection survives
 * rebinding. Tapping the check area toggles the selection only for items whose stock count is not
 * zero, then refreshes the whole list.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.recycler.item.InventoryItem;
import com.lc.qpshop.view.CheckView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

/**
 * 上柜列表
 */
public class MarketListAdapter extends AppRecyclerAdapter {
    public MarketListAdapter(Object activity) {
        super(activity);
        addItemHolder(InventoryItem.class, DataView.class);
    }


    public static class DataView extends ViewHolder<InventoryItem> {
        private MarketListAdapter marketListAdapter;
        @BoundView(R.id.tv_title)
        private TextView tv_title;
        @BoundView(R.id.image)
        private ImageView image;
        @BoundView(R.id.tv_size)
        private TextView tv_size;
        @BoundView(R.id.tv_inventory)
        private TextView tv_inventory;
        @BoundView(R.id.checkbox)
        private CheckView checkbox;
        @BoundView(R.id.tv_min)
        private TextView tv_min;
        @BoundView(R.id.tv_num)
        private TextView tv_num;
        @BoundView(R.id.tv_add)
        private TextView tv_add;
        @BoundView(R.id.ll_check)
        private LinearLayout ll_check;




        public DataView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);

            marketListAdapter = (MarketListAdapter) adapter;
        }

        @Override
        public int resourceId() {
            return R.layout.item_market_list;
        }

        @Override
        public void load(int position, final InventoryItem data) {
            GlideLoader.getInstance().get(context, "http://admin.shop.example/" + data.picurl, image, R.mipmap.zhan1);
            tv_title.setText(data.title);
            tv_size.setText("尺寸：" + data.sizeid);
            tv_inventory.setText("库存数：" + data.nums);
            // Restores the box from the item because a recycled row may still show the previous
            // item's state.
            checkbox.setCheck(data.isSelect);
            // The count field starts at the item's stock number.
            tv_num.setText(data.nums);

            ll_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // nums must parse as an integer, or parseInt throws NumberFormatException.
                    // Example: nums "0" ignores the tap, nums "3" toggles the box.
                    if (Integer.parseInt(data.nums) != 0) {
                        checkbox.setCheck(!checkbox.isCheck());
                        // The new state is written to the item before the refresh, because
                        // notifyDataSetChanged rebinds every row from isSelect.
                        data.isSelect = checkbox.isCheck();
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }

    }

}
