/*
 * Shows a lettered list made of letter header rows and entry rows, each item class registered with
 * its own holder. An entry row displays a logo and a name. A tap on it opens the goods list with
 * the entry's id in the brandtitle extra and every other filter extra set to an empty string.
 * Nothing is selected or reported back; the tap only navigates.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.activity.GoodsListActivity;
import com.lc.qpshop.recycler.item.CityItem;
import com.lc.qpshop.recycler.item.LetterItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

/**
 * 城市
 */

public class CityChooseAdapter extends AppRecyclerAdapter {

    public CityChooseAdapter(Context context) {
        super(context);
        addItemHolder(LetterItem.class, LetterView.class);
        addItemHolder(CityItem.class, CityView.class);
    }


    public static class LetterView extends ViewHolder<LetterItem> {

        //字母
        @BoundView(value = R.id.item_tv_letter, isClick = true)
        private RelativeLayout letter;

        public LetterView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_city_letter;
        }

        /**
         * The header layout's first child must be a TextView, which shows the group's name.
         */
        @Override
        public void load(int position, LetterItem letterItem) {
            ((TextView) letter.getChildAt(0)).setText(letterItem.name);
        }
    }

    public static class CityView extends ViewHolder<CityItem> {
        //城市
        @BoundView(value = R.id.item_tv_city, isClick = true)
        private RelativeLayout letter;
        @BoundView(R.id.tv_title)
        private TextView tv_title;
        @BoundView(R.id.image)
        private ImageView image;
        @BoundView(R.id.iv_jiantou)
        private ImageView iv_jiantou;

        public CityView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_city_city;
        }

        @Override
        public void load(int position, CityItem letterItem) {
            // The image path is relative and is joined here to the server base address. zhan1 is
            // passed as the default image resource.
            GlideLoader.getInstance().get(context,"http://admin.shop.example/"+letterItem.picurl,image,R.mipmap.zhan1);
            tv_title.setText(letterItem.name);
            letter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only brandtitle carries a value. Search, the goods type extras, the vehicle
                    // extras and shop are all set to an empty string rather than left out, so the
                    // receiving screen gets a non-null string for each of these keys.
                    context.startActivity(new Intent(context, GoodsListActivity.class).putExtra("search", "")
                            .putExtra("brandtitle", letterItem.id)
                            .putExtra("goodstypep", "")
                            .putExtra("goodstypepid", "")
                            .putExtra("goodstypeid", "")
                            .putExtra("goodstype", "")
                            .putExtra("vehicleid", "")
                            .putExtra("vehicle", "")
                            .putExtra("shop",""));
                }
            });
        }
    }

}
