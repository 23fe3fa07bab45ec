/*
 * Fills the home screen's hot-product grid: each cell loads the entry's image from the fixed
 * server prefix plus picurl, shows its title, and opens GoodsDetailsActivity on tap. Entries whose
 * gidtypeid is "1" get an image tag drawn before the title; all others show plain text.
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

public class HotTypeAdapter extends AppHolderAdapter<HomeAdapter.HotTypeItem.Type, HotTypeAdapter.ViewHolder> {
    public HotTypeAdapter(Context context, List<HomeAdapter.HotTypeItem.Type> list) {
        super(context, list);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<HomeAdapter.HotTypeItem.Type> {
        @BoundView(R.id.image)
        private ImageView image;

        @BoundView(R.id.tv_with_tags)
        private TagTextView tv_with_tags;
        protected ViewHolder(AppHolderAdapter a) {
            super(a);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_hot_type;
        }

        @Override
        protected void load(final Context context, int position, View itemView, final HomeAdapter.HotTypeItem.Type data) {
            // String comparison, so gidtypeid must be non-null; only the exact value "1" selects
            // the tagged form, and any other value, "01" included, gives the plain title.
            if (data.gidtypeid.equals("1")) {
                // The two leading spaces separate the tag image from the title text; 33 and 15 are
                // passed to TagTextView unchanged.
                tv_with_tags.setTagImageStart(context, R.mipmap.ziying,
                        "  " + data.title,33 ,15);
            } else {
                tv_with_tags.setText(data.title);
            }

            GlideLoader.getInstance().get(context, "http://admin.shop.example/" + data.picurl, image, R.mipmap.zhan1);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry's id field is sent under the key "gid", not its gid field.
                    context.startActivity(new Intent(context, GoodsDetailsActivity.class).putExtra("gid", data.id));
                }
            });

        }
    }
}
