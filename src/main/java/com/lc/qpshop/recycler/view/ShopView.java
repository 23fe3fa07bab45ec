/*
 * Binds a shop search result: the title, collect count, logo and up to three thumbnails taken from
 * the shop's image list. Each thumbnail slot is bound in its own try block, so a list shorter than
 * three hides only the slots past its end. The enter view and every thumbnail get click listeners
 * with empty bodies.
 */
package com.lc.qpshop.recycler.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.recycler.item.ShopItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

public class ShopView extends AppRecyclerAdapter.ViewHolder<ShopItem> {

    @BoundView(R.id.search_shop_logo)
    private ImageView logo;

    @BoundView(R.id.search_shop_title)
    private TextView title;

    @BoundView(R.id.search_shop_collect)
    private TextView collect;

    @BoundView(R.id.search_shop_image_1)
    private ImageView image1;

    @BoundView(R.id.search_shop_image_2)
    private ImageView image2;

    @BoundView(R.id.search_shop_image_3)
    private ImageView image3;

    @BoundView(R.id.search_shop_into)
    private View into;

    public ShopView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public int resourceId() {
        return R.layout.item_search_shop;
    }

    @Override
    public void load(int i, ShopItem item) {

        title.setText(item.title);
        // The count is joined as text, so a null collect_number shows as the word null in front of
        // the suffix.
        collect.setText(item.collect_number+"人收藏");
        into.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
            }
        });
        // The logo load sits outside any try block, so an exception from it ends load before any
        // thumbnail is bound.
        GlideLoader.getInstance().get(object,item.logo,logo);
        // VISIBLE is set only after the image load call returns; an IndexOutOfBoundsException from
        // get on a short list jumps to the catch and hides the slot.
        try {
            GlideLoader.getInstance().get(object, item.list.get(0).thumb_img, image1, R.mipmap.zhan1);
            image1.setVisibility(View.VISIBLE);
            image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } catch (Exception e) {
            // INVISIBLE keeps this slot's space in the layout rather than collapsing it.
            image1.setVisibility(View.INVISIBLE);
        }

        try {
            GlideLoader.getInstance().get(object, item.list.get(1).thumb_img, image2, R.mipmap.zhan1);
            image2.setVisibility(View.VISIBLE);
            image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } catch (Exception e) {
            image2.setVisibility(View.INVISIBLE);
        }

        // Example: with two images in the list this get throws, so slot three is hidden while
        // slots one and two stay visible.
        try {
            GlideLoader.getInstance().get(object, item.list.get(2).thumb_img, image3, R.mipmap.zhan1);
            image3.setVisibility(View.VISIBLE);
            image3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } catch (Exception e) {
            image3.setVisibility(View.INVISIBLE);
        }
        
        
    }
}
