/*
 * Displays a list of evaluations, one row per item with a picture, a name and the content text.
 * The constructor registers the single item class with its holder. load copies the item's fields
 * into the bound views.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

public class AllEvaluationAdapter extends AppRecyclerAdapter {

    public AllEvaluationAdapter(Object object) {
        super(object);
        addItemHolder(DataItem.class, DataView.class);
    }

    public static class DataItem extends AppRecyclerAdapter.Item {
        public String con;
        public String name;
        public String picurl;

    }

    public static class DataView extends AppRecyclerAdapter.ViewHolder<DataItem> {
        @BoundView(R.id.image)
        private ImageView image;
        @BoundView(R.id.tv_con)
        private TextView tv_con;
        @BoundView(R.id.tv_name)
        private TextView tv_name;

        public DataView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_all_evalution;
        }

        @Override
        public void load(int position, DataItem item) {
            // picurl is a relative path, joined here to the server base address. zhan1 is passed
            // as the default image resource.
            GlideLoader.getInstance().get(context, "http://admin.shop.example/"+item.picurl, image, R.mipmap.zhan1);
            tv_name.setText(item.name);
            tv_con.setText(item.con);
        }
    }
}
