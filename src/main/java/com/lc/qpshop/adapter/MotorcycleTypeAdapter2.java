/*
 * Renders letter header rows and expandable category rows, the same way as the other motorcycle
 * category adapter. Here expanded rows are filled with MotorcycleTypeUnfoldAdapter2, and the
 * category image is loaded without an extra resource argument. Tapping a category row toggles its
 * nested list, and each expansion posts VehicleInfoPost for the row's id. Each bind resets the row
 * to collapsed with the jiantou1 arrow, since holders are reused for other items.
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
 * 摩托车用品分类适配器
 */
public class MotorcycleTypeAdapter2 extends AppRecyclerAdapter {


    public MotorcycleTypeAdapter2(Context context) {
        super(context);
        // LetterItem rows are drawn by LetterView and CityItem rows by CityView; this pairing is
        // how the adapter picks a layout per item.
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
            // The image path is relative and gets the admin host prefix. Unlike the sibling
            // adapter, no resource is passed as a third argument here.
            GlideLoader.getInstance().get(context, "http://admin.shop.example/" + letterItem.picurl, image);
            tv_title.setText(letterItem.name);
            // Each bind starts collapsed: the arrow jiantou1 and the child list hidden. jiantou2
            // marks the expanded state.
            iv_jiantou.setBackgroundResource(R.mipmap.jiantou1);
            appAdaptList.setVisibility(View.GONE);
            letter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Expanded state lives only in the nested list's visibility, so the collapse
                    // in load is what keeps a recycled row from opening with another item's state.
                    if (appAdaptList.getVisibility() == View.VISIBLE) {
                        appAdaptList.setVisibility(View.GONE);
                        iv_jiantou.setBackgroundResource(R.mipmap.jiantou1);
                    } else {
                        appAdaptList.setVisibility(View.VISIBLE);
                        iv_jiantou.setBackgroundResource(R.mipmap.jiantou2);
                        // A fetch is started on every expansion. Collapsing and reopening repeats
                        // the request, and the list shows its previous adapter until the reply
                        // replaces it.
                        new VehicleInfoPost(letterItem.id, new AsyCallBack<VehicleInfoPost.Info>() {
                            @Override
                            public void onSuccess(String toast, int type, VehicleInfoPost.Info info) throws Exception {
                                super.onSuccess(toast, type, info);
                                // The whole nested adapter is swapped for one over the returned
                                // dataList, using the holder's context.
                                appAdaptList.setAdapter(new MotorcycleTypeUnfoldAdapter2(context, info.dataList));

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
         * The letter text is written into the first child of item_tv_letter, so that child must be
         * a TextView.
         */
        @Override
        public void load(int position, LetterItem letterItem) {
            ((TextView) letter.getChildAt(0)).setText(letterItem.name);
        }
    }
}
