/*
 * Auto-playing carousel of product images. The CarouselChild base class calls getView once per
 * GoodsInfoPost.ImgList item and uses the indicator hooks to style its row of dots. Each page is
 * an ImageView loaded through GlideLoader, and a click on it reports the item's own position field
 * to the registered callback.
 */
package com.lc.qpshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lc.qpshop.R;
import com.lc.qpshop.conn.GoodsInfoPost;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.pager.CarouselChild;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class GoodAdvertView extends CarouselChild<GoodsInfoPost.ImgList> {
    public Context context;

    public interface onItemClickCallBack {
        public void onItemClick(int position);
    }

    public onItemClickCallBack onItemClickCallBack;

    public void setOnItemClickCallBack(onItemClickCallBack onItemClickCallBack) {
        this.onItemClickCallBack = onItemClickCallBack;
    }

    public GoodAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected boolean isPlay() {
        return true;
    }

    @Override
    protected View getView(final GoodsInfoPost.ImgList bannerBean) {
        ImageView img = new ImageView(getContext());
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        // The item's img is a path appended to a fixed host prefix, so it must be relative to that
        // host; R.mipmap.zhan1 is passed to GlideLoader along with it.
        GlideLoader.getInstance().get(context, "http://admin.shop.example/" + bannerBean.img, img, R.mipmap.zhan1);
        img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports bannerBean.position, a field of the item, not the page's index in the
                // carousel; with no callback set, the tap does nothing.
                if (onItemClickCallBack != null) onItemClickCallBack.onItemClick(bannerBean.position);
            }
        });
        return img;
    }

    @Override
    protected View indicatorLayout(LinearLayout indicatorLayout) {
        indicatorLayout.setGravity(Gravity.CENTER);

        // The dot row is centred with 15 padding on every side, where HomeAdvertView uses 60 at
        // the bottom.
        ScaleScreenHelperFactory.getInstance().loadViewPadding(indicatorLayout, 15, 15, 15, 15);
        return indicatorLayout;
    }

    @Override
    protected View indicator(View view) {
        // Each dot is sized 10 by 10 and spaced 5 on each side through the scale helper.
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
