/*
 * Fills the header row's label grid: each cell shows a label's image and title and, on tap, opens
 * GoodsListActivity filtered by that label. The label id "-10" is special: it clears the category
 * filter and sets the shop extra instead.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.activity.GoodsListActivity;
import com.fenrilio.helper.adapter.AppHolderAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

import java.util.List;

public class LabelAdapter extends AppHolderAdapter<HomeAdapter.LabelItem.Label, LabelAdapter.ViewHolder> {
    public LabelAdapter(Context context, List<HomeAdapter.LabelItem.Label> list) {
        super(context, list);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<HomeAdapter.LabelItem.Label> {
        @BoundView(R.id.tv_name)
        private TextView tv_name;
        @BoundView(R.id.image)
        private ImageView image;

        protected ViewHolder(AppHolderAdapter a) {
            super(a);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_label;
        }

        @Override
        protected void load(final Context context, int position, View itemView, final HomeAdapter.LabelItem.Label data) {
            // The image URL is the fixed server prefix followed by the label's relative picUrl.
            GlideLoader.getInstance().get(context, "http://admin.shop.example/" + data.picUrl, image, R.mipmap.zhan1);
            tv_name.setText(data.title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every filter extra is sent, most as empty strings, so GoodsListActivity
                    // always receives the same set of keys. Example: id "7", title "Tyres" gives
                    // goodstypepid "7", goodstypep "Tyres", shop ""; id "-10" gives goodstypepid
                    // "" and shop "shop", with the title still sent as goodstypep. data.id must be
                    // non-null.
                    context.startActivity(new Intent(context, GoodsListActivity.class).putExtra("search", "")
                            .putExtra("brandtitle", "")
                            .putExtra("goodstypepid", data.id.equals("-10") ? "" : data.id).putExtra("goodstypep", data.title)
                            .putExtra("goodstypeid", "").putExtra("goodstype", "")
                            .putExtra("vehicleid", "").putExtra("vehicle", "")
                            .putExtra("shop", data.id.equals("-10") ? "shop" : ""));

                }
            });

        }
    }
}
