/*
 * Renders a mixed list of letter header rows and expandable motorcycle category rows. Each
 * category row loads an image from the admin host and shows a title. Tapping the row toggles a
 * nested list, and each expansion posts a VehicleInfoPost for that category's id. On success it
 * fills the nested list with a MotorcycleTypeUnfoldAdapter built from the returned dataList. Every
 * bind resets the row to collapsed, because holders are reused across items.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.conn.VehicleInfoPost;
import com.lc.qpshop.recycler.item.CityItem;
import com.lc.qpshop.recycler.item.LetterItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.view.AppAdaptList;

/**
 * 摩托车分类适配器
 */
public class MotorcycleTypeAdapter extends AppRecyclerAdapter {


    public MotorcycleTypeAdapter(Context context) {
        super(context);
        // Each registration pairs an item class with the holder that renders it: LetterItem rows
        // use LetterView and CityItem rows use CityView.
        addItemHolder(LetterItem.class, LetterView.class);
        addItemHolder(CityItem.class, CityView.class);
    }

    public static class CityView extends ViewHolder<CityItem> {

        @BoundView(R.id.image)
        private ImageView image;

        @BoundView(R.id.tv_title)
        private TextView tv_title;

        @BoundView(value = R.id.iv_jiantou)
        private ImageView iv_jiantou;

        @BoundView(value = R.id.item_tv_city, isClick = true)
        private RelativeLayout letter;

        @BoundView(value = R.id.appAdaptList)
        private AppAdaptList appAdaptList;


        public CityView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_city_city;
        }

        @Override
        public void load(int position, final CityItem letterItem) {
            // picurl is a relative path appended to the fixed host prefix, and R.mipmap.zhan1 is
            // passed as the extra image argument.
            GlideLoader.getInstance().get(context, "http://admin.shop.example/" + letterItem.picurl, image, R.mipmap.zhan1);
            tv_title.setText(letterItem.name);
            // Each bind starts collapsed: the arrow jiantou1 and the child list hidden. jiantou2
            // marks the expanded state.
            iv_jiantou.setBackgroundResource(R.mipmap.jiantou1);
            appAdaptList.setVisibility(View.GONE);
            letter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The nested list's visibility is the only expanded or collapsed state. There
                    // is no separate flag, so the reset in load is what makes a reused row start
                    // closed.
                    if (appAdaptList.getVisibility() == View.VISIBLE) {
                        appAdaptList.setVisibility(View.GONE);
                        iv_jiantou.setBackgroundResource(R.mipmap.jiantou1);
                    } else {
                        appAdaptList.setVisibility(View.VISIBLE);
                        iv_jiantou.setBackgroundResource(R.mipmap.jiantou2);
                        // The request runs on every expansion, not only the first, so reopening a
                        // row fetches its data again. Until the reply arrives, the list shows
                        // whatever adapter it already held.
                        new VehicleInfoPost(letterItem.id, new AsyCallBack<VehicleInfoPost.Info>() {
                            @Override
                            public void onSuccess(String toast, int type, VehicleInfoPost.Info info) throws Exception {
                                super.onSuccess(toast, type, info);
                                // context is the holder's context, and the nested list gets a new
                                // adapter over the returned dataList each time.
                                appAdaptList.setAdapter(new MotorcycleTypeUnfoldAdapter(context, info.dataList));

                            }
                        }).execute();
                    }
                }
            });
        }

    }

    public static class LetterView extends ViewHolder<LetterItem> {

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
         * The header text goes into the first child of item_tv_letter, cast to TextView, so the
         * layout must keep a TextView at index 0 or this throws.
         */
        @Override
        public void load(int position, LetterItem letterItem) {
            ((TextView) letter.getChildAt(0)).setText(letterItem.name);
        }
    }
}
