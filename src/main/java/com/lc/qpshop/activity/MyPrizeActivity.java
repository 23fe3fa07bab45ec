/*
 * Lists the user's prizes from one request that can be repeated by pulling down. onAsyLayoutInit
 * sets up the list with load-more off and sends the request. The success callback replaces the
 * adapter's list with info.mList, and the end callback stops the refresh indicator.
 */
package com.lc.qpshop.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.qpshop.R;
import com.lc.qpshop.adapter.MyPrizeAdapter;
import com.lc.qpshop.conn.IntegralMyprizePost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

public class MyPrizeActivity extends BaseActivity {

    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;

    private MyPrizeAdapter adapter;

    /**
     * The request is built with the activity, but its callbacks only use adapter and
     * xRecyclerView. onAsyLayoutInit assigns both before the first execute.
     */
    private IntegralMyprizePost integralMyprizePost = new IntegralMyprizePost(new AsyCallBack<IntegralMyprizePost.Info>() {
        @Override
        public void onSuccess(String toast, int type, IntegralMyprizePost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            adapter.setList(info.mList);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            xRecyclerView.refreshComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_my_prize);

    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("我的奖品");
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setAdapter(adapter = new MyPrizeAdapter(this));
        // Only one request's result is ever shown, so paging is switched off.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                integralMyprizePost.execute();
            }

            @Override
            public void onLoadMore() {
                // This closes only the load-more indicator. The refresh indicator is closed in
                // onEnd.
                xRecyclerView.loadMoreComplete();
            }
        });
        // Makes the first load without waiting for a pull-down.
        integralMyprizePost.execute();
    }
}
