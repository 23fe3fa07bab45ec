/*
 * Fills one grid cell per brand with its picture and title, and opens the goods list filtered by
 * that brand when the cell's inner layout is tapped. Its element type is nested in
 * PartsAdapter.BrandItem, and it uses the same item_parts_hot_item layout as the hot-category
 * grid, so both adapters rely on the same view ids.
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

public class PartsBrandAdapter extends AppHolderAdapter<PartsAdapter.BrandItem.Brand, PartsBrandAdapter.ViewHolder> {

    public PartsBrandAdapter(Context context, List<PartsAdapter.BrandItem.Brand> list) {
        super(context, list);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<PartsAdapter.BrandItem.Brand> {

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
            // Shares this cell layout with PartsHotAdapter, so the layout must keep the image,
            // tv_title and ll ids bound above.
            return R.layout.item_parts_hot_item;
        }

        @Override
        protected void load(Context context, int position, View convertView, PartsAdapter.BrandItem.Brand type) {
            tv_title.setText(type.title);
            // picUrl is appended to the fixed image host; zhan1 is the resource handed to the
            // loader with the target view.
            GlideLoader.getInstance().get(context, "http://images.example/" + type.picUrl, image, R.mipmap.zhan1);
            // Only the ll container listens for taps; the listener is replaced on each bind, so a
            // reused cell opens the brand it now shows.
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All nine filter keys are sent and all but one are empty; brandtitle carries
                    // type.id, not type.title, so a brand with id 12 sends brandtitle "12".
                    context.startActivity(new Intent(context, GoodsListActivity.class)
                            .putExtra("search", "")
                            .putExtra("brandtitle", type.id)
                            .putExtra("goodstypep", "")
                            .putExtra("goodstypepid", "")
                            .putExtra("goodstypeid", "")
                            .putExtra("goodstype", "")
                            .putExtra("vehicleid", "")
                            .putExtra("vehicle", "")
                            .putExtra("shop", ""));
                }
            });
        }
    }
}
