/*
 * Lists place search results from the map SDK as title and address rows. getView reuses rows
 * through a ViewHolder stored in the view's tag and sets a new click listener on each bind. A tap
 * fills a LocationData from the PoiItem, passes it to
 * EditAndAddAddressActivity.refreshListListener if one is set, and finishes the hosting activity.
 */
package com.lc.qpshop.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.lc.qpshop.R;
import com.lc.qpshop.activity.EditAndAddAddressActivity;
import com.lc.qpshop.bean.LocationData;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * 地址搜索结果适配器
 */
public class AddressSearchAdapter extends BaseAdapter {

    public Context context;
    public List<PoiItem> list;

    public AddressSearchAdapter(Context context, List<PoiItem> list) {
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
            convertView = View.inflate(context, R.layout.item_address_search, null);
            // Scaling runs only on newly inflated rows, because recycled rows were already scaled
            // when they were first made.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder = new ViewHolder();

            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PoiItem poiItem = list.get(position);

        holder.tv_title.setText(poiItem.getTitle());
        holder.tv_address.setText(poiItem.getSnippet());

        // The listener is replaced on every bind, so a recycled row acts on its current poiItem,
        // captured as final.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选中的地点交给编辑地址页
                LocationData locationData = new LocationData();
                locationData.specific = poiItem.getSnippet();
                locationData.name = poiItem.getTitle();
                locationData.longitude = poiItem.getLatLonPoint().getLongitude();
                locationData.latitude = poiItem.getLatLonPoint().getLatitude();
                // The listener is a static on the edit page. If none is set the pick is dropped,
                // but this page still closes, and context must be an Activity for that cast.
                if (EditAndAddAddressActivity.refreshListListener != null) {
                    EditAndAddAddressActivity.refreshListListener.refresh(locationData);
                }
                ((Activity) context).finish();
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_address;
    }

}
