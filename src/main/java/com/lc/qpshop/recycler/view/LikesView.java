/*
 * Binds a two-cell row from a GoodsItem, showing each cell only when a GoodItem sits at index 0 or
 * 1 of the list. The product itself is never read: each visible cell gets the same fixed tagged
 * text with the R.mipmap.ziying image and an empty click listener.
 */
package com.lc.qpshop.recycler.view;

import android.content.Context;
import android.view.View;

import com.lc.qpshop.R;
import com.lc.qpshop.recycler.item.GoodItem;
import com.lc.qpshop.recycler.item.GoodsItem;
import com.xiaozhiguang.views.TagTextView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class LikesView extends AppRecyclerAdapter.ViewHolder<GoodsItem> {

    @BoundView(R.id.tv_with_tags)
    private TagTextView tv_with_tags;

    @BoundView(R.id.likes_layout_1)
    private View layout1;

    @BoundView(R.id.likes_layout_2)
    private View layout2;

    @BoundView(R.id.tv_with_tags1)
    private TagTextView tv_with_tags1;

    public LikesView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public int resourceId() {
        return R.layout.item_likes_view;
    }

    @Override
    public void load(int i, GoodsItem item) {
        // The get and cast serve only as a presence check; an IndexOutOfBoundsException or
        // ClassCastException is caught and hides the cell with INVISIBLE, which keeps its space.
        try {
            GoodItem goodItem1 = (GoodItem) item.list.get(0);
            tv_with_tags.setTagImageStart(context ,R.mipmap.ziying,"  这是一个添加图片tag的TextView",33,14);
            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            layout1.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            layout1.setVisibility(View.INVISIBLE);
        }
        try {
            GoodItem goodItem2 = (GoodItem) item.list.get(1);
            // The second cell passes different numeric arguments to setTagImageStart than the
            // first cell does.
            tv_with_tags1.setTagImageStart(context,R.mipmap.ziying,"  这是一个添加图片tag的TextView",45,25);
            layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Both branches set visibility so that a recycled holder does not keep the state of
            // its previous item.
            layout2.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            layout2.setVisibility(View.INVISIBLE);
        }
    }
}
