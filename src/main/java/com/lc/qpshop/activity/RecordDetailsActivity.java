/*
 * Shows one stock record: its item list, a state label picked from the record type, and the total
 * price. The layout is set asynchronously, and view setup and the first request happen in
 * onAsyLayoutInit, using the "id" extra from the intent.
 */
package com.lc.qpshop.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.qpshop.R;
import com.lc.qpshop.adapter.RecordDetailsAdapter;
import com.lc.qpshop.conn.StockRecordinfoPost;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;

/**
 * 记录详情
 */
public class RecordDetailsActivity extends BaseActivity {
    private RecordDetailsAdapter adapter;
    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;
    @BoundView(R.id.tv_state)
    private TextView tv_state;
    @BoundView(R.id.tv_total)
    private TextView tv_total;
    private StockRecordinfoPost stockRecordinfoPost = new StockRecordinfoPost(new AsyCallBack<StockRecordinfoPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, StockRecordinfoPost.Info info) throws Exception {
            adapter.setList(info.mList);
            // Types "1" to "4" map to added by purchase, reduced by shipping, increased by edit
            // and reduced by edit; any other value leaves the label unchanged.
            if (info.typeid.equals("1")) {
                tv_state.setText("状态：购买添加");
            } else if (info.typeid.equals("2")) {
                tv_state.setText("状态：出库减少");
            } else if (info.typeid.equals("3")) {
                tv_state.setText("状态：修改增加");
            } else if (info.typeid.equals("4")) {
                tv_state.setText("状态：修改减少");
            }
            tv_total.setText("合计：￥" + info.totalprice);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
        }
    });
    private ArrayList<AppRecyclerAdapter.Item> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are touched only in onAsyLayoutInit, because this screen sets its layout through
        // the asynchronous path.
        setContentViewAsy(R.layout.activity_record_details);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("详情");
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setAdapter(adapter = new RecordDetailsAdapter(this));
        // With pull-to-refresh and load-more turned off, the list changes only through the request
        // below; the listener's refresh would repeat that request with the same id.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                stockRecordinfoPost.id = getIntent().getStringExtra("id");
                stockRecordinfoPost.execute();
            }

            @Override
            public void onLoadMore() {
                xRecyclerView.loadMoreComplete();
            }
        });
        // The record id comes from the intent's "id" extra and is read again each time the request
        // runs.
        stockRecordinfoPost.id = getIntent().getStringExtra("id");
        stockRecordinfoPost.execute();
    }
}
