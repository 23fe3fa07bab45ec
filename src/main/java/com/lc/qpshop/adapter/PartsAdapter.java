/*
 * Builds a parts landing page from four row kinds: a header of three shortcut images, a
 * hot-category grid, a brand grid and a goods grid. Each grid row hands its item's list to a child
 * adapter (PartsHotAdapter, PartsBrandAdapter or PartsGoodsAdapter) set on an AppAdaptGrid. Those
 * child adapters use the nested Hot, Brand and Data classes as their element types and open the
 * goods list or goods details screen on a tap. The constructor registers each item class with the
 * view that draws it.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.lc.qpshop.R;
import com.lc.qpshop.activity.BrandActivity;
import com.lc.qpshop.activity.ClassifyActivity;
import com.lc.qpshop.activity.MotorcycleTypeActivity;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.view.AppAdaptGrid;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PartsAdapter extends AppRecyclerAdapter {

    public PartsAdapter(Object object) {
        super(object);
        addItemHolder(HeadItem.class, HeadView.class);
        addItemHolder(HotItem.class, HotView.class);
        addItemHolder(BrandItem.class, BrandView.class);
        addItemHolder(DataItem.class, DataView.class);
    }

    /**
     * Holds no data; the header is fixed, and its taps need only the holder's context.
     */
    public static class HeadItem extends Item {
    }

    public static class HeadView extends ViewHolder<HeadItem> {

        @BoundView(R.id.iv_fl)
        private ImageView iv_fl;
        @BoundView(R.id.iv_pp)
        private ImageView iv_pp;
        @BoundView(R.id.iv_cx)
        private ImageView iv_cx;

        public HeadView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_parts_head;
        }

        /**
         * Each of the three images opens its own screen (classify, brand, vehicle type) through an
         * Intent without extras. setOnClickListener replaces the previous listener on every bind,
         * so a rebound header never gathers extra handlers.
         */
        @Override
        public void load(int position, HeadItem item) {
            iv_fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ClassifyActivity.class));
                }
            });
            iv_pp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, BrandActivity.class));
                }
            });
            iv_cx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, MotorcycleTypeActivity.class));
                }
            });
        }
    }





    public static class HotItem extends Item {
        /**
         * Starts as an empty list, so the grid gets an empty list rather than null when no entries
         * were added.
         */
        public List<Hot> list = new ArrayList<>();

        /**
         * Read by PartsHotAdapter, which sends id as goodstypepid and title as goodstype to the
         * goods list screen.
         */
        public static class Hot implements Serializable {
            public String picUrl;
            public String id;
            public String title;
        }
    }

    public static class HotView extends ViewHolder<HotItem> {

        @BoundView(R.id.appAdaptGrid)
        private AppAdaptGrid appAdaptGrid;

        public HotView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_parts_hot;
        }

        @Override
        public void load(int position, HotItem item) {
            // A new PartsHotAdapter is built on each bind from item.list, so a recycled row shows
            // the entries of the item it is bound to now.
            appAdaptGrid.setAdapter(new PartsHotAdapter(context, item.list));
        }
    }










    public static class BrandItem extends Item {

        /**
         * Starts empty for the same reason as the hot list, so a brand row with no entries binds
         * an empty grid.
         */
        public List<Brand> list = new ArrayList<>();

        /**
         * Read by PartsBrandAdapter, which sends id, not title, as the brandtitle extra to the
         * goods list screen.
         */
        public static class Brand implements Serializable {
            public String picUrl;
            public String id;
            public String title;
        }
    }

    public static class BrandView extends ViewHolder<BrandItem> {

        @BoundView(R.id.appAdaptGrid)
        private AppAdaptGrid appAdaptGrid;

        public BrandView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_parts_brand;
        }

        @Override
        public void load(int position, BrandItem item) {
            // Like the hot row, a fresh PartsBrandAdapter is made on every bind from the current
            // item's list.
            appAdaptGrid.setAdapter(new PartsBrandAdapter(context, item.list));
        }
    }



    public static class DataItem extends Item {

        public List<Data> list = new ArrayList<>();

        /**
         * Read by PartsGoodsAdapter: gidtypeid equal to "1" puts a tag image before the title, and
         * gid is the only value passed to the details screen.
         */
        public static class Data implements Serializable {
            public String picurl;
            public String id;
            public String gidtypeid;
            public String gid;
            public String title;
        }
    }

    public static class DataView extends ViewHolder<DataItem> {

        /**
         * Looked up by a different id from the appAdaptGrid id that the hot and brand rows use, so
         * the item_parts_goods layout must contain home_hot_type_grid.
         */
        @BoundView(R.id.home_hot_type_grid)
        private AppAdaptGrid appAdaptGrid;

        public DataView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_parts_goods;
        }

        @Override
        public void load(int position, DataItem item) {
            // A new PartsGoodsAdapter is made on each bind from item.list, just as in the other
            // two grid rows.
            appAdaptGrid.setAdapter(new PartsGoodsAdapter(context, item.list));
        }
    }

}
