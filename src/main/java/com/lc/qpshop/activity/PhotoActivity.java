/*
 * Pages through images in a ViewPager. The list extra holds paths relative to the server, and each
 * page creates an ImageView that GlideLoader fills from the server prefix plus that path. The
 * pager opens at the position extra, which defaults to 0.
 */
package com.lc.qpshop.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lc.qpshop.R;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

import java.util.ArrayList;

/**
 * 查看商品图片，从 position 开始
 */
public class PhotoActivity extends BaseActivity {

    @BoundView(R.id.view_pager)
    private ViewPager viewPager;

    private ArrayList<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        setTitleName("查看图片");
        list = getIntent().getStringArrayListExtra("list");
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView it added, so each page is its own key and
                // identity is the right comparison.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(context);
                // list holds paths relative to the host
                GlideLoader.getInstance().get(context, "http://admin.shop.example/" + list.get(position), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the page's view on destroy keeps the container from holding views the
                // pager no longer tracks.
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
