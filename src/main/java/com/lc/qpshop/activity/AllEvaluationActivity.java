/*
 * Shows every evaluation of one product, identified by the "gid" intent extra, in a
 * pull-to-refresh list. GoodsEvaluatePost loads the list, then its callback fills the adapter and
 * a header showing the count. The refresh listener sets gid again from the intent and runs the
 * same request, so each pull reloads the whole list.
 */
package com.lc.qpshop.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.qpshop.R;
import com.lc.qpshop.adapter.AllEvaluationAdapter;
import com.lc.qpshop.conn.GoodsEvaluatePost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 全部评价
 */

public class AllEvaluationActivity extends BaseActivity {

    @BoundView(R.id.recycler_view)
    private XRecyclerView recyclerView;
    @BoundView(R.id.tv_num)
    private TextView tv_num;
    private AllEvaluationAdapter adapter;

    private GoodsEvaluatePost goodsEvaluatePost = new GoodsEvaluatePost(new AsyCallBack<GoodsEvaluatePost.Info>() {
        @Override
        public void onSuccess(String toast, int type, GoodsEvaluatePost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // The count is the size of the returned list, for example 3 items gives "评价（3）", so it
            // matches only what this request loaded.
            tv_num.setText("评价（" + info.list.size() + "）");
            adapter.setList(info.list);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Stopping the refresh in onEnd ends the spinner whether the request succeeded or
            // failed.
            recyclerView.refreshComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_evalution);
        setTitleName("全部评价");
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setAdapter(adapter = new AllEvaluationAdapter(this));
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                goodsEvaluatePost.gid = getIntent().getStringExtra("gid");
                goodsEvaluatePost.execute();
            }

            @Override
            public void onLoadMore() {
                // With loading more disabled, this only clears the list's loading state.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }
        });
        // gid is set before execute, because the request reads it as its parameter.
        goodsEvaluatePost.gid = getIntent().getStringExtra("gid");
        goodsEvaluatePost.execute();

    }
}
