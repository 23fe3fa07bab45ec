/*
 * Auto-playing carousel of home banners, built the same way as GoodAdvertView except that a click
 * hands the whole Banner item to the callback and the dot row has a larger bottom padding.
 * CarouselChild calls getView once per banner and styles its dots through indicatorLayout,
 * indicator, indicatorOn and indicatorOff.
 */
package com.lc.qpshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lc.qpshop.R;
import com.lc.qpshop.adapter.HomeAdapter;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.pager.CarouselChild;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class HomeAdvertView extends CarouselChild<HomeAdapter.LabelItem.Banner> {
    public Context context;
    public interface onItemClickCallBack {
        public void onItemClick(HomeAdapter.LabelItem.Banner bannerBean);

    }

    public onItemClickCallBack onItemClickCallBack;

    public void setOnItemClickCallBack(onItemClickCallBack onItemClickCallBack) {
        this.onItemClickCallBack = onItemClickCallBack;
    }

    public HomeAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected boolean isPlay() {
        return true;
    }

    @Override
    protected View getView(final HomeAdapter.LabelItem.Banner bannerBean) {
        ImageView img = new ImageView(getContext());
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        // picUrl is appended to a fixed host prefix, so it must be a path relative to that host
        // rather than a full URL.
        GlideLoader.getInstance().get(context, "http://admin.shop.example/" +bannerBean.picUrl, img, R.mipmap.zhan1);
        img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is captured as final, so each page reports its own item; with no
                // callback set, the tap is ignored.
                if (onItemClickCallBack != null) onItemClickCallBack.onItemClick(bannerBean);
            }
        });
        return img;
    }

    @Override
    protected View indicatorLayout(LinearLayout indicatorLayout) {
        indicatorLayout.setGravity(Gravity.CENTER);

        // Bottom padding is 60 against 15 on the other sides, which lifts the dots higher than in
        // GoodAdvertView, where all four sides are 15.
        ScaleScreenHelperFactory.getInstance().loadViewPadding(indicatorLayout, 15, 15, 15, 60);
        return indicatorLayout;
    }

    @Override
    protected View indicator(View view) {
        ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(view, 10, 10);
        ScaleScreenHelperFactory.getInstance().loadViewMargin(view, 5, 0, 5, 0);
        return view;
    }

    @Override
    protected int indicatorOff() {
        return R.drawable.shape_gray_circular;
    }

    @Override
    protected int indicatorOn() {
        return R.drawable.shape_yellow_circular;
    }
}
