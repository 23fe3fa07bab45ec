/*
 * Shows the user's evaluations in a pull-to-refresh list filled by one network request. After
 * onCreate sets the layout, onAsyLayoutInit attaches the adapter, turns off load-more and sends
 * the request. A reply replaces the adapter's whole list, and the end of a request stops the
 * refresh indicator. The same request object in the collectEvaluatePost field is sent again on
 * every pull-down.
 */
package com.lc.qpshop.activity;

import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.qpshop.R;
import com.lc.qpshop.adapter.MyEvaluationAdapter;
import com.lc.qpshop.conn.CollectEvaluatePost;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class MyEvaluationActivity extends BaseActivity {
    public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    private MyEvaluationAdapter myEvaluationAdapter;

    @BoundView(R.id.recycler_view)
    private XRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_my_evaluation);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        setTitleName("我的评价");
        recyclerView.setAdapter(myEvaluationAdapter = new MyEvaluationAdapter(this));
        recyclerView.setLayoutManager(myEvaluationAdapter.verticalLayoutManager(this));
        // With load-more off, the list only ever holds what one reply returns. If onLoadMore is
        // called anyway, it closes both indicators and loads nothing.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Sends the same request again, and its reply replaces the list rather than adding
                // to it.
                collectEvaluatePost.execute();
            }

            @Override
            public void onLoadMore() {
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }
        });
        // Makes the first load, so the list fills without the user having to pull down.
        collectEvaluatePost.execute();
    }

    private void initData() {
        for (int i = 0; i < 3; i++) {
            MyEvaluationAdapter.DataItem dataItem = new MyEvaluationAdapter.DataItem();
            dataItem.name = "aaaaaa";
            dataItem.title = "aaaaaa";
            dataItem.size = "aaaaaa";
            dataItem.money = "aaaaaa";

            list.add(dataItem);
        }
    }

    /**
     * This field is built with the activity, but its callbacks only use myEvaluationAdapter and
     * recyclerView. Both are assigned in onAsyLayoutInit before the first execute.
     */
    private CollectEvaluatePost collectEvaluatePost = new CollectEvaluatePost(new AsyCallBack<CollectEvaluatePost.Info>() {
        @Override
        public void onSuccess(String toast, int type, CollectEvaluatePost.Info info) throws Exception {
            myEvaluationAdapter.setList(info.list);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Stops the pull-to-refresh spinner when the request ends.
            recyclerView.refreshComplete();
        }
    });

}
