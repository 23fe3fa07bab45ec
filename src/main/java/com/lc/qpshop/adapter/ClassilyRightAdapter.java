/*
 * Shows subcategory cells with a name and an image, and opens the goods list filtered to the
 * tapped subcategory. The constructor registers ClassilyView for ClassilyItem entries. Binding
 * sets the text, loads the image and installs a click listener that builds an Intent for
 * GoodsListActivity. The extras carry the subcategory and its parent as category filters, while
 * the search, brand, vehicle and shop filters are sent as empty strings.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.activity.GoodsListActivity;
import com.lc.qpshop.recycler.item.ClassilyItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

public class ClassilyRightAdapter extends AppRecyclerAdapter {

    public ClassilyRightAdapter(Object object) {
        super(object);
        addItemHolder(ClassilyItem.class, ClassilyView.class);
    }

    public static class ClassilyView extends AppRecyclerAdapter.ViewHolder<ClassilyItem> {

        @BoundView(R.id.item_classily_right_classily_name)
        private TextView name;
        @BoundView(R.id.item_classily_right_classily_image)
        private ImageView image;

        public ClassilyView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_classily_right_classily;
        }


        @Override
        public void load(int position, final ClassilyItem classilyItem) {
            name.setText(classilyItem.title);
            // The image load receives the object given to the adapter's constructor rather than
            // the holder's context, and joins picUrl to the fixed server prefix.
            GlideLoader.getInstance().get(object,"http://admin.shop.example/"+classilyItem.picUrl, image,R.mipmap.zhan1);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every extra key is always present, so the receiving screen gets empty
                    // strings rather than missing values for unused filters. goodstypepid and
                    // goodstypep take parenTid and paren, and goodstypeid and goodstype take id
                    // and title.
                    context.startActivity(new Intent(context, GoodsListActivity.class)
                            .putExtra("search", "")
                            .putExtra("brandtitle", "")
                            .putExtra("goodstypepid", classilyItem.parenTid)
                            .putExtra("goodstypep", classilyItem.paren)
                            .putExtra("goodstypeid", classilyItem.id)
                            .putExtra("goodstype", classilyItem.title)
                            .putExtra("vehicleid","")
                            .putExtra("vehicle","")
                            .putExtra("shop","")
                    );
                }
            });
        }
    }

}
