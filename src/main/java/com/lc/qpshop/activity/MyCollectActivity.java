/*
 * Shows a favourites screen with two tabs, goods and headlines, switched in one fragment container
 * by a NavigationManager. The layout is set asynchronously, and onAsyLayoutInit then creates the
 * manager, adds both fragments and selects goods through onClick. Each click repaints both tabs as
 * unselected, highlights the tapped one and shows its fragment.
 */
package com.lc.qpshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.fragment.CollectGoodFragment;
import com.lc.qpshop.fragment.CollectheadlineFragment;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.navigation.NavigationManager;
import com.fenrilio.helper.fragment.navigation.NavigationManagerFactory;

/**
 * 描述：我的收藏
 */

public class MyCollectActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.rl_goods)
    private RelativeLayout rl_goods;
    @BoundView(isClick = true, value = R.id.rl_headline)
    private RelativeLayout rl_headline;

    private NavigationManager navigationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_collect);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("我的收藏");
        navigationManager = NavigationManagerFactory.createV4(this, R.id.my_collect_content);
        navigationManager.addFragment(new Class[]{CollectGoodFragment.class, CollectheadlineFragment.class});
        // Selects the goods tab at start by the same path as a tap.
        onClick(rl_goods);
    }

    @Override
    public void onClick(View v) {
        setTab(rl_goods, false);
        setTab(rl_headline, false);
        // v is cast to RelativeLayout, so onClick must only receive the two tab layouts.
        setTab((RelativeLayout) v, true);
        switch (v.getId()) {
            case R.id.rl_goods:
                navigationManager.show(CollectGoodFragment.class);
                break;
            case R.id.rl_headline:
                navigationManager.show(CollectheadlineFragment.class);
                break;
        }
    }

    /**
     * Child 0 must be the label TextView and child 1 the underline view; a selected tab uses
     * c_orange for both, an unselected one s33 text and an f3 underline.
     */
    public void setTab(RelativeLayout parent, boolean select) {
        if (select) {
            ((TextView)parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.c_orange));
            parent.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.c_orange));
        } else {
            ((TextView)parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.s33));
            parent.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.f3));
        }
    }
}
