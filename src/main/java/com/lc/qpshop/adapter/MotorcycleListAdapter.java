/*
 * Shows a list of strings, one per row of the item_classily_left layout, with the string as the
 * row's name text. Tapping a row's layout calls the adapter's selectItem with that row's string
 * and true. The holder reaches the adapter through a reference cast in its constructor. A
 * selection callback is handed in at construction and kept in a field.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.fenrilio.helper.adapter.AppHolderAdapter;
import com.fenrilio.helper.bound.BoundView;

/**
 * 摩托车商家适配器
 */
public class MotorcycleListAdapter extends AppHolderAdapter<String, MotorcycleListAdapter.ViewHolder> {

    private OnItemSeletcCallBack onItemSeletcCallBack;

    public MotorcycleListAdapter(Context context, OnItemSeletcCallBack onItemSeletcCallBack) {
        super(context);
        this.onItemSeletcCallBack = onItemSeletcCallBack;
    }

    public void selectItem(String info, boolean isShow) {
    }

    public interface OnItemSeletcCallBack {
        void onItemClick(String info, boolean isShow);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<String> {

        private MotorcycleListAdapter adapter;

        @BoundView(value = R.id.classily_left_name)
        private TextView name; // 摩托车厂商名字

        @BoundView(value = R.id.classily_left_layout)
        private View layout;

        @BoundView(value = R.id.classily_left_line)
        private View rightLine;

        protected ViewHolder(AppHolderAdapter appHolderAdapter) {
            super(appHolderAdapter);
            // The cast means this holder only works when a MotorcycleListAdapter creates it; any
            // other AppHolderAdapter throws ClassCastException here.
            adapter = (MotorcycleListAdapter) appHolderAdapter;
        }

        @Override
        protected int resourceId() {
            return R.layout.item_classily_left;
        }

        @Override
        protected void load(Context context, int index, View parent, final String info) {

            name.setText(info);
            // A fresh listener is set on every load, so a reused holder reports the string it
            // shows now, not the one it showed earlier.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.selectItem(info, true);
                }
            });
        }
    }

}
