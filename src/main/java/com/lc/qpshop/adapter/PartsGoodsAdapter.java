/*
 * Fills one grid cell per goods entry with an image and a title, and marks some titles with a tag
 * image. A tap on the cell opens the goods details screen for that entry's gid. Its element type
 * is nested in PartsAdapter.DataItem.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.lc.qpshop.R;
import com.lc.qpshop.activity.GoodsDetailsActivity;
import com.xiaozhiguang.views.TagTextView;
import com.fenrilio.helper.adapter.AppHolderAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

import java.util.List;

public class PartsGoodsAdapter extends AppHolderAdapter<PartsAdapter.DataItem.Data, PartsGoodsAdapter.ViewHolder> {

    public PartsGoodsAdapter(Context context, List<PartsAdapter.DataItem.Data> list) {
        super(context, list);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<PartsAdapter.DataItem.Data> {

        @BoundView(R.id.image)
        private ImageView image;
        @BoundView(R.id.tv_with_tags)
        private TagTextView tv_with_tags;

        protected ViewHolder(AppHolderAdapter appHolderAdapter) {
            super(appHolderAdapter);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_hot_type;
        }

        @Override
        protected void load(Context context, int position, View convertView, PartsAdapter.DataItem.Data type) {
            // picurl, in lower case unlike the Hot and Brand fields, is appended to the fixed
            // image host.
            GlideLoader.getInstance().get(context, "http://images.example/" + type.picurl, image, R.mipmap.zhan1);
            // equals is called on gidtypeid, so it must be non-null here; only the exact string
            // "1" picks the tagged title.
            if (type.gidtypeid.equals("1")){
                // Places the ziying image at the start of the title through TagTextView; every
                // other gidtypeid shows the plain title through setText.
                tv_with_tags.setTagImageStart(context, R.mipmap.ziying, type.title,33,14);
            }else {
                tv_with_tags.setText(type.title);
            }
            // The whole cell view is the click target here, unlike the brand and hot cells, which
            // listen on an inner layout; the listener is replaced on each bind.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, GoodsDetailsActivity.class)
                            .putExtra("gid",type.gid));
                }
            });
        }
    }
}
