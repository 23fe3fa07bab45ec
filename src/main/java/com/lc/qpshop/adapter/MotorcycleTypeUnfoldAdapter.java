/*
 * Lists the displacement options of a vehicle type, showing each item's audi text. getView
 * recycles rows through a ViewHolder and binds a click on item_rl that calls onItemClick with that
 * row's data. By default this opens VehicleModelTowActivity with the name and audiid extras, and
 * subclasses override onItemClick to do something else.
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
import com.lc.qpshop.activity.VehicleModelTowActivity;
import com.lc.qpshop.conn.VehicleInfoPost;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 车型排量展开列表适配器
 */
public class MotorcycleTypeUnfoldAdapter extends BaseAdapter {

    public Context context;
    public List<VehicleInfoPost.DataItem> list;

    public MotorcycleTypeUnfoldAdapter(Context context, List<VehicleInfoPost.DataItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_motorcycle_type_unfold, null);
            // Only fresh rows are scaled; recycled rows keep the sizes they were given.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();

            holder.item_rl = (RelativeLayout) convertView.findViewById(R.id.item_rl);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final VehicleInfoPost.DataItem data = list.get(position);

        holder.tv_title.setText(data.audi);

        // The listener is set on each bind so a reused row reports the item it now shows.
        holder.item_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(data);
            }
        });

        return convertView;
    }

    /**
     * Hook for subclasses. The default passes audi as name and id as audiid to the next page.
     */
    protected void onItemClick(VehicleInfoPost.DataItem data) {
        context.startActivity(new Intent(context, VehicleModelTowActivity.class)
                .putExtra("name", data.audi)
                .putExtra("audiid", data.id));
    }

    class ViewHolder {
        RelativeLayout item_rl;
        TextView tv_title;

    }

}
