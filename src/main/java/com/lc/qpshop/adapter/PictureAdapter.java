/*
 * Runs a picture list that starts with one button row, added in the constructor, followed by
 * picture rows that each show an image and a delete icon. A tap on the button row calls the
 * abstract onPhone, which subclasses must supply. A tap on a delete icon passes the row position
 * to the onItemDeleteListener set through setOnItemDeleteListener. This class removes no rows
 * itself, so the listener or the subclass has to change the list.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lc.qpshop.R;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

public abstract class PictureAdapter extends AppRecyclerAdapter {
    public PictureAdapter(Context context) {
        super(context);
        this.addItemHolder(ButtonItem.class, ButtonView.class);
        this.addItemHolder(PhoneItem.class, PhoneView.class);
        // The button row is added here, so a new adapter already shows one tappable row before any
        // picture is added.
        this.addItem(new ButtonItem());
    }

    /**
     * Called from ButtonView on every tap of the button row; what happens next is up to the
     * subclass.
     */
    public abstract void onPhone();

    public static class PhoneItem extends Item{
        /**
         * Used as given as the image source, with no host prefix added, unlike the network paths
         * in the other adapters.
         */
        public String path;
    }

    public static class PhoneView extends ViewHolder<PhoneItem> {

        @BoundView(R.id.evaluate_image)
        private ImageView image;
        @BoundView(R.id.evaluate_delete)
        private ImageView delete;

        public PhoneView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_picture;
        }

        @Override
        public void load(int position, PhoneItem item) {
            // The image loads from item.path with the inherited object field as the load target
            // rather than context.
            GlideLoader.getInstance().get(object, item.path, image, R.mipmap.zhan1);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter is cast to PictureAdapter, so this view works only inside one.
                    // The position passed on is the one captured when load ran for this row.
                    if (((PictureAdapter) adapter).onItemDeleteListener != null) {
                        ((PictureAdapter) adapter).onItemDeleteListener.onItemDelete(position);
                    }
                }
            });
        }
    }

    public static class ButtonItem extends Item {

    }

    public static class ButtonView extends ViewHolder<ButtonItem> {

        public ButtonView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_picture_no;
        }

        @Override
        public void load(int position, ButtonItem item) {
            // Casts the owning adapter to reach onPhone; the whole row, not a child view, takes
            // the tap.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PictureAdapter) adapter).onPhone();
                }
            });
        }
    }

    /**
     * Each PictureAdapter has its own listener. While it is null, delete taps do nothing.
     */
    public onItemDeleteListener onItemDeleteListener;

    /**
     * Keeps one listener per adapter; a new call replaces the previous one.
     */
    public void setOnItemDeleteListener(onItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    /**
     * Receives the position that load was given for the row whose delete icon was tapped.
     */
    public interface onItemDeleteListener {
        void onItemDelete(int position);
    }
}
