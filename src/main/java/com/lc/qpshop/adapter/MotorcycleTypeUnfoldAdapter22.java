/*
 * Feeds a list widget with one row per DataItem.Data, showing each row's name, and stores a holder
 * in the row's tag so inflated rows are reused. Tapping a row either hands the vehicle id to
 * GoodsListActivity's static refreshListListener and then asks MotorcycleTypeDialog2 to refresh,
 * or, when that listener is unset, starts GoodsListActivity with that vehicle as the only
 * non-empty filter.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.activity.GoodsListActivity;
import com.lc.qpshop.dialog.MotorcycleTypeDialog2;
import com.lc.qpshop.recycler.item.DataItem;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 摩托车分类展开列表适配器
 */
public class MotorcycleTypeUnfoldAdapter22 extends BaseAdapter {

    public Context context;
    public List<DataItem.Data> list;

    public MotorcycleTypeUnfoldAdapter22(Context context, List<DataItem.Data> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // list must be non-null; a null list throws here.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, not data.id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            // 加载布局资源
            convertView = View.inflate(context, R.layout.item_motorcycle_type_unfold, null);
            // Scaling is applied only to newly inflated rows; recycled rows have already been
            // scaled.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();

            holder.item_rl = (RelativeLayout) convertView.findViewById(R.id.item_rl);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DataItem.Data data = list.get(position);

        holder.tv_title.setText(data.name);

        // The listener is replaced on each getView so a recycled row acts on the data now at its
        // position.
        holder.item_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static listener decides the branch. When it is set, the vehicle id goes to
                // it, and the dialog's listener, if set, is refreshed too. The launch branch never
                // touches the dialog.
                if (GoodsListActivity.refreshListListener != null) {
                    GoodsListActivity.refreshListListener.refreshVehicle(data.id);
                    if (MotorcycleTypeDialog2.refreshListListener != null) {
                        MotorcycleTypeDialog2.refreshListListener.refresh();
                    }
                } else {
                    // Every filter extra except vehicleid and vehicle is sent as an empty string.
                    context.startActivity(new Intent(context, GoodsListActivity.class)
                            .putExtra("search", "")
                            .putExtra("brandtitle", "")
                            .putExtra("goodstypep", "")
                            .putExtra("goodstypepid", "")
                            .putExtra("goodstypeid", "")
                            .putExtra("goodstype", "")
                            .putExtra("vehicleid", data.id)
                            .putExtra("vehicle", data.name)
                            .putExtra("shop", "")
                    );
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        RelativeLayout item_rl;
        TextView tv_title;

    }

}
