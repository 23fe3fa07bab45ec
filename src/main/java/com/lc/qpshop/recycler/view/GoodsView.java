/*
 * Binds a two-cell product row from a GoodsItem: for index 0 and index 1 it loads the thumbnail,
 * sets the title and wires a click that opens GoodsDetailsActivity with the product id under the
 * gid extra. Each cell is handled in its own try block, so a missing or wrongly typed entry hides
 * only that cell. Both branches set visibility because a recycled holder keeps the state left by
 * its previous item.
 */
package com.lc.qpshop.recycler.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.activity.GoodsDetailsActivity;
import com.lc.qpshop.recycler.item.GoodItem;
import com.lc.qpshop.recycler.item.GoodsItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

public class GoodsView extends AppRecyclerAdapter.ViewHolder<GoodsItem> {

    @BoundView(R.id.image1)
    private ImageView image1;

    @BoundView(R.id.shop_gooods_view_layout_1)
    private View layout1;

    @BoundView(R.id.tv_title1)
    private TextView tv_title1;

    @BoundView(R.id.shop_gooods_view_layout_2)
    private View layout2;

    @BoundView(R.id.tv_title2)
    private TextView tv_title2;

    @BoundView(R.id.image2)
    private ImageView image2;

    public GoodsView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public int resourceId() {
        return R.layout.item_goods_view;
    }

    @Override
    public void load(int i, GoodsItem item) {

        // VISIBLE is set only after the image, title and listener steps succeed; any exception
        // before it, such as IndexOutOfBoundsException on an empty list, leaves the cell
        // INVISIBLE, which keeps its space.
        try {
            GoodItem goodItem1 = (GoodItem) item.list.get(0);
            // The image address is a fixed host prefix followed by thumb_img, whose empty-string
            // default keeps null out of the address.
            GlideLoader.getInstance().get(context,"http://admin.example/"+goodItem1.thumb_img,image1,R.mipmap.zhan1);
            tv_title1.setText(goodItem1.title);
            // The listener captures goodItem1, so each reload points the click at the product now
            // bound rather than the previous one.
            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context,GoodsDetailsActivity.class)
                            .putExtra("gid",goodItem1.id));
                }
            });
            layout1.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            layout1.setVisibility(View.INVISIBLE);
        }

        try {
            // Example: with a list of one GoodItem this get throws, so the row shows cell 1 and
            // hides cell 2.
            GoodItem goodItem2 = (GoodItem) item.list.get(1);
            GlideLoader.getInstance().get(context,"http://admin.example/"+goodItem2.thumb_img,image2,R.mipmap.zhan1);
            tv_title2.setText(goodItem2.title);
            layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, GoodsDetailsActivity.class)
                            .putExtra("gid", goodItem2.id));
                }
            });
            layout2.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            layout2.setVisibility(View.INVISIBLE);
        }

    }
}
