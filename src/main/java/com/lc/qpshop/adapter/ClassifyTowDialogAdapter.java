/*
 * Shows category entries as cells with a name and an image, and hands the tapped entry back to
 * whichever subclass supplies onChoice. The constructor registers ClassilyView as the holder for
 * ClassilyItem entries. Each bind joins picUrl to a fixed server prefix to load the image and sets
 * the title. A tap casts the holder's adapter back to this class to call onChoice.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.recycler.item.ClassilyItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

public abstract class ClassifyTowDialogAdapter extends AppRecyclerAdapter {

    public ClassifyTowDialogAdapter(Object object) {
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
            // picUrl is a relative path, so it is joined to the fixed server prefix, and the
            // drawable resource is passed as the loader's fourth argument.
            GlideLoader.getInstance().get(context, "http://admin.shop.example/" + classilyItem.picUrl, image, R.mipmap.zhan1);
            name.setText(classilyItem.title);
            // The listener captures this bind's item, so rebinding a reused cell replaces it with
            // one for the new entry.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ClassifyTowDialogAdapter) adapter).onChoice(classilyItem);
                }
            });
        }
    }

    /**
     * Subclasses decide what a choice means; it is called on the main thread from the cell's click
     * listener.
     */
    public abstract void onChoice(ClassilyItem classilyItem);
}
