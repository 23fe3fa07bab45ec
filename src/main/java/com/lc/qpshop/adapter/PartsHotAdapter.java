/*
 * Fills one grid cell per hot category with its picture and title, and opens the goods list
 * filtered by that category when the cell's inner layout is tapped. Its element type is nested in
 * PartsAdapter.HotItem, and it shares the item_parts_hot_item layout and its view ids with the
 * brand grid.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.activity.GoodsListActivity;
import com.fenrilio.helper.adapter.AppHolderAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

import java.util.List;

public class PartsHotAdapter extends AppHolderAdapter<PartsAdapter.HotItem.Hot, PartsHotAdapter.ViewHolder> {

    public PartsHotAdapter(Context context, List<PartsAdapter.HotItem.Hot> list) {
        super(context, list);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<PartsAdapter.HotItem.Hot> {

        @BoundView(R.id.image)
        private ImageView image;
        @BoundView(R.id.tv_title)
        private TextView tv_title;
        @BoundView(R.id.ll)
        private LinearLayout ll;

        protected ViewHolder(AppHolderAdapter appHolderAdapter) {
            super(appHolderAdapter);
        }

        @Override
        protected int resourceId() {
            // The same layout as PartsBrandAdapter; the image, tv_title and ll ids bound above
            // must stay in it for both adapters.
            return R.layout.item_parts_hot_item;
        }

        @Override
        protected void load(Context context, int position, View convertView, PartsAdapter.HotItem.Hot type) {
            tv_title.setText(type.title);
            // picUrl is appended to the fixed image host; zhan1 is the resource handed to the
            // loader with the target view.
            GlideLoader.getInstance().get(context, "http://images.example/" + type.picUrl, image, R.mipmap.zhan1);
            // Only the ll container listens; each bind replaces the listener, so a reused cell
            // opens the category it now shows.
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the same nine keys as the brand cell, but here the category fills two:
                    // id 5 and title Brakes give goodstypepid "5" and goodstype "Brakes", and
                    // every other key is an empty string.
                    context.startActivity(new Intent(context, GoodsListActivity.class)
                    .putExtra("search", "")
                    .putExtra("brandtitle", "")
                    .putExtra("goodstypep", "")
                    .putExtra("goodstypepid", type.id)
                    .putExtra("goodstypeid", "")
                    .putExtra("goodstype", type.title)
                    .putExtra("vehicleid", "")
                    .putExtra("vehicle", "")
                    .putExtra("shop", ""));
                }
            });
        }
    }
}
