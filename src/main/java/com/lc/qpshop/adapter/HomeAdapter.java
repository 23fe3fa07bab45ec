/*
 * Builds the home screen list from four row kinds, each item class paired with the view holder
 * that draws it: a header row with search, banner carousel, label grid and scrolling notices; a
 * row of three fixed images; product rows drawn by LikesView; and a grid of hot products. Items
 * carry parsed fields only, and each holder's load reads them on bind and attaches click listeners
 * that open other screens with intent extras. The search-icon tap is passed out through the
 * callback given to the constructor, which holders reach by casting their adapter back to
 * HomeAdapter.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.R;
import com.lc.qpshop.activity.HeadlinesActivity;
import com.lc.qpshop.activity.SearchActivity;
import com.lc.qpshop.activity.WebActivity;
import com.lc.qpshop.recycler.item.GoodsItem;
import com.lc.qpshop.recycler.view.LikesView;
import com.lc.qpshop.view.HomeAdvertView;
import com.lc.qpshop.view.MarqueeTextView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.pager.Carousel;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppAdaptGrid;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends AppRecyclerAdapter {

    /**
     * May be null; in that case a tap on the search icon does nothing.
     */
    private OnItemSeletcCallBack onItemSeletcCallBack;

    public HomeAdapter(Object activity, OnItemSeletcCallBack onItemSeletcCallBack) {
        super(activity);
        this.onItemSeletcCallBack = onItemSeletcCallBack;

        // Each pairing tells the base adapter which holder class draws items of that class, so an
        // item class with no pairing here has no holder.
        addItemHolder(LabelItem.class, LabelView.class);
        addItemHolder(FixationItem.class, FixationView.class);
        addItemHolder(GoodsItem.class, LikesView.class);
        addItemHolder(HotTypeItem.class, HotTypeView.class);
    }

    /**
     * Header row. Listeners and the label grid adapter are set anew on every load, so a reused
     * holder reflects only the latest item.
     */
    public static class LabelView extends ViewHolder<LabelItem> {
        @BoundView(R.id.home_advert)
        private HomeAdvertView goodAdvertView;
        @BoundView(R.id.appAdaptGrid)
        private AppAdaptGrid appAdaptGrid;
        @BoundView(R.id.iv_search)
        private ImageView iv_search;
        @BoundView(R.id.ll_search)
        private LinearLayout ll_search;
        /**
         * Kept per holder and cleared on each load so notice views from an earlier bind are not
         * carried into the marquee.
         */
        List<View> views = new ArrayList<>();
        MarqueeTextView tv_new_message;
        public LabelView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
            // Looked up directly with findViewById instead of through @BoundView.
            tv_new_message = (MarqueeTextView) itemView.findViewById(R.id.tv_new_message);
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_label;
        }

        @Override
        public void load(int position, final LabelItem data) {
            iv_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast is needed because the holder only knows the base adapter type; the
                    // private callback field is reachable because this class is nested in
                    // HomeAdapter.
                    if (((HomeAdapter) adapter).onItemSeletcCallBack != null) {
                        ((HomeAdapter) adapter).onItemSeletcCallBack.onItemClick();

                    }

                }
            });
            ll_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty stored user id counts as logged out: the toast asks the user to log
                    // in first, and SearchActivity opens only when an id is present.
                    if (BaseApplication.BasePreferences.readUserId().equals("")) {
                        UtilToast.show("请先登录账号");
                    } else {
                        context.startActivity(new Intent(context, SearchActivity.class));
                    }
                }
            });
            goodAdvertView.setItemList(data.list_a);
            goodAdvertView.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<LabelItem.Banner>() {
                @Override
                public void onCarouselItemClick(LabelItem.Banner item) throws Exception {
                    // Banner taps open WebActivity with type "0" and the banner's linkurl as
                    // given.
                    context.startActivity(new Intent(context, WebActivity.class).putExtra("type", "0")
                            .putExtra("linkurl", item.linkurl));
                }
            });
            // A new LabelAdapter over the item's label list is built on every load.
            appAdaptGrid.setAdapter(new LabelAdapter(context, data.Label_list));
            views.clear();
            // Each notice is inflated into its own headline view, scaled by the screen helper,
            // filled with title and intro, and appended; with two notices, views holds two entries
            // after the loop. With an empty notice list the loop body never runs, so the marquee's
            // views and click listener are not touched in this load.
            for (int i = 0; i < data.list.size(); i++) {
                LabelItem.Notice n = data.list.get(i);
                final LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_home_headlines, null);
                ScaleScreenHelperFactory.getInstance().loadViewGroup(moreView);
                TextView textView = (TextView) moreView.findViewById(R.id.tv_name);
                TextView tv_con = (TextView) moreView.findViewById(R.id.tv_con);
                textView.setText(n.title);
                tv_con.setText(n.intro);
                views.add(moreView);
                // Handed the growing list on each pass, so after the last pass it holds every
                // notice; any tap on the marquee opens HeadlinesActivity whichever notice is
                // showing.
                tv_new_message.setViews(views);
                tv_new_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, HeadlinesActivity.class));
                    }
                });

            }
        }

    }

    /**
     * Three-image row; each image URL is the fixed server prefix followed by a relative path from
     * the item, with R.mipmap.zhan1 passed as the default image resource.
     */
    public static class FixationView extends ViewHolder<FixationItem> {
        @BoundView(R.id.image1)
        private ImageView image1;

        @BoundView(R.id.image2)
        private ImageView image2;
        @BoundView(R.id.image3)
        private ImageView image3;

        public FixationView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);

        }

        @Override
        public int resourceId() {
            return R.layout.item_home_fixation;
        }

        @Override
        public void load(int position, final FixationItem data) {
            // Java string concatenation turns a null path into the text "null" inside the URL.
            GlideLoader.getInstance().get(context, "http://admin.shop.example/" + data.picurl1, image1, R.mipmap.zhan1);
            GlideLoader.getInstance().get(context, "http://admin.shop.example/" + data.picurl2, image2, R.mipmap.zhan1);
            GlideLoader.getInstance().get(context, "http://admin.shop.example/" + data.picurl3, image3, R.mipmap.zhan1);

        }
    }

    public static class HotTypeView extends ViewHolder<HotTypeItem> {
        @BoundView(R.id.home_hot_type_grid)
        private AppAdaptGrid appAdaptGrid;

        public HotTypeView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        /**
         * The only holder in this adapter that overrides reuse(); it returns false.
         */
        @Override
        public boolean reuse() {
            return false;
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_hot_type;
        }

        @Override
        public void load(int position, HotTypeItem data) {
            // A fresh HotTypeAdapter over the item's product list is built on each bind.
            appAdaptGrid.setAdapter(new HotTypeAdapter(context, data.list));
        }
    }

    /**
     * Header row data: banners feed the carousel, notices the marquee, labels the grid. All three
     * lists start empty rather than null.
     */
    public static class LabelItem extends Item {
        public List<Banner> list_a = new ArrayList<>();
        public List<Notice> list = new ArrayList<>();
        public List<Label> Label_list = new ArrayList<>();


        public static class Banner {
            public String id;
            public String linkurl;
            public String picUrl;
        }

        public static class Notice {
            public String id;
            public String intro;
            public String title;
        }

        public static class Label implements Serializable {
            public String id;
            public String picUrl;
            public String title;
        }
    }


    public static class FixationItem extends Item {
        public String picurl1;
        public String picurl2;
        public String picurl3;

    }


    /**
     * Hot-product grid data; a gidtypeid of "1" makes HotTypeAdapter draw a tag image before the
     * title, and id is what a tap sends as "gid".
     */
    public static class HotTypeItem extends Item {
        public List<Type> list = new ArrayList<>();

        public static class Type implements Serializable {
            public String gid;
            public String gidtypeid;
            public String id;
            public String picurl;
            public String title;
        }


    }

    /**
     * Called only from the header row's search icon.
     */
    public interface OnItemSeletcCallBack {

        void onItemClick();


    }
}
