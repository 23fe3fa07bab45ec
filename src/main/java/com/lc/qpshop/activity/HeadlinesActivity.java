/*
 * Shows a pull-to-refresh list of headline entries fetched by `IndexListsPost` with `typeid` "10".
 * The request runs once when the async layout is ready, again on every pull-down, and whenever
 * other code calls `refresh()` on the static `refreshListListener`. Each success replaces the
 * adapter's whole list, and each finished request ends the refresh animation. The listener is
 * published in `onCreate` and set back to null in `onDestroy`, so callers must null-check it
 * before use.
 */
package com.lc.qpshop.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.qpshop.R;
import com.lc.qpshop.adapter.HeadlinesAdapter;
import com.lc.qpshop.conn.IndexListsPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

public class HeadlinesActivity extends BaseActivity {

    private HeadlinesAdapter adapter;

    @BoundView(R.id.promotion_recycler_view)
    private XRecyclerView xRecyclerView;

    /**
     * The callback writes into `adapter`, which only exists after `onAsyLayoutInit`, so the
     * request should only run after that point. `onEnd` closes the pull-down indicator whether or
     * not data arrived.
     */
    private IndexListsPost indexListsPost = new IndexListsPost(new AsyCallBack<IndexListsPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, IndexListsPost.Info info) throws Exception {
            adapter.setList(info.list);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            xRecyclerView.refreshComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_headlines);

        // Static hook that lets another screen force a reload of this list. Because the anonymous
        // subclass of the inner class captures this activity, the field holds the activity until
        // `onDestroy` clears it.
        HeadlinesActivity.refreshListListener = new RefreshListListener() {
            @Override
            public void refresh() {
                indexListsPost.typeid = "10";
                indexListsPost.execute();
            }
        };
    }

    public static RefreshListListener refreshListListener;

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("头条列表");

        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setAdapter(adapter = new HeadlinesAdapter(this));
        // Paging is off, so every fetch reloads the full list with the same `typeid`.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                indexListsPost.typeid = "10";
                indexListsPost.execute();
            }

            // Load-more has no request to make, so it only closes both indicators in case the
            // library shows them.
            @Override
            public void onLoadMore() {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.refreshComplete();
            }
        });

        indexListsPost.typeid = "10";
        indexListsPost.execute();
    }

    /**
     * Non-static inner class, so each instance keeps a reference to the enclosing
     * `HeadlinesActivity`.
     */
    public abstract class RefreshListListener {
        public abstract void refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A closed list must not stay reachable through its listener.
        refreshListListener = null;
    }
}
