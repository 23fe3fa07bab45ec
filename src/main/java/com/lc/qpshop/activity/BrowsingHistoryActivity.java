/*
 * Lists the user's browsing history in an XRecyclerView with pull-to-refresh, plus a right title
 * button that deletes the history. initView runs the list request once, and each pull runs the
 * same request object again; its onSuccess replaces the adapter contents, and its onEnd stops the
 * refresh indicator. The delete action sends a request with "1", and on success it hides the
 * content and closes the screen.
 */
package com.lc.qpshop.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.qpshop.R;
import com.lc.qpshop.adapter.BrowsingHistoryAdapter;
import com.lc.qpshop.conn.CollectHistoryDeletePost;
import com.lc.qpshop.conn.CollectHistorylistsPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class BrowsingHistoryActivity extends BaseActivity {

    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;
    @BoundView(R.id.ll)
    private LinearLayout ll;

    private BrowsingHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browsing_history);
        setTitleName("浏览记录");
        setRightName("删除");
        initView();


    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        // onSuccess hides the content layout and finishes the activity, while onEnd shows the
        // request's toast text.
        CollectHistoryDeletePost post = new CollectHistoryDeletePost("1", new AsyCallBack() {
            @Override
            public void onSuccess(String toast, int type, Object t) throws Exception {
                ll.setVisibility(View.GONE);
                finish();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                UtilToast.show(toast);
            }
        });
        post.execute();
    }

    private void initView() {
        // Load-more is disabled; onLoadMore still completes both indicators so neither stays
        // spinning if it is triggered.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setAdapter(adapter = new BrowsingHistoryAdapter(this));

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Re-executes the same shared request object on every pull.
                collectHistorylistsPost.execute();
            }

            @Override
            public void onLoadMore() {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.refreshComplete();
            }
        });
        // Initial load, without waiting for a pull.
        collectHistorylistsPost.execute();
    }

    /**
     * 我的足迹
     */
    public CollectHistorylistsPost collectHistorylistsPost = new CollectHistorylistsPost(new AsyCallBack<CollectHistorylistsPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, CollectHistorylistsPost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // setList swaps in the returned list rather than appending to it.
            adapter.setList(info.mList);

        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Stops the pull-to-refresh indicator once the request has ended.
            xRecyclerView.refreshComplete();
        }
    });


}
