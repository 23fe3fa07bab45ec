/*
 * Shows a logistics-tracking list in a vertical XRecyclerView with pull-to-refresh and load-more
 * both turned off. The layout is set asynchronously, and onAsyLayoutInit then sets the title,
 * builds the list, fills it with eight LogisticInfoItem rows from initData and hands it to the
 * adapter. No request is made, so each row holds only the values its item is created with.
 */
package com.lc.qpshop.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.qpshop.R;
import com.lc.qpshop.adapter.LookLogisticsAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：查看物流页面
 */

public class LookLogisticsActivity extends BaseActivity {
    @BoundView(R.id.logisitics_recyclerview)
    private XRecyclerView recyclerView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;
    private List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    private LookLogisticsAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_look_logistics);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("查看物流");

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter = new LookLogisticsAdapter(this));
        initData();
        // Runs after initData so the adapter receives the list with its eight rows already added.
        adapter.setList(list);
    }

    private void initData() {
        // A fixed count of eight rows, each a new item with default values.
        for (int i = 0; i < 8; i++) {
            LookLogisticsAdapter.LogisticInfoItem infoItem = new LookLogisticsAdapter.LogisticInfoItem();
            list.add(infoItem);
        }


    }
}
