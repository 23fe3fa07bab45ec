/*
 * Shows saved headline items in a pull-to-refresh list, reloading through CollectListsPost with
 * typeid "1" on first display, on pull-down and through the static refreshListListener. The
 * success handler passes the response list to the adapter and the end handler stops the refresh
 * indicator. The listener is replaced in onActivityCreated and cleared in onDestroy, so it is null
 * before the first onActivityCreated and after onDestroy.
 */
package com.lc.qpshop.fragment;

import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.qpshop.R;
import com.lc.qpshop.adapter.CollectheadlineAdapter;
import com.lc.qpshop.conn.CollectListsPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;

public class CollectheadlineFragment extends AppV4Fragment {

    @BoundView(R.id.collect_good_recycler_view)
    private XRecyclerView recyclerView;
    private CollectheadlineAdapter collectheadlineAdapter;
    public static RefreshListListener refreshListListener;

    private CollectListsPost collectListsPost = new CollectListsPost(new AsyCallBack<CollectListsPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, CollectListsPost.Info info) throws Exception {
            // Hands the response's list to the adapter; nothing here pages or appends.
            collectheadlineAdapter.setList(info.list);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Stops the pull-down spinner when the request ends.
            recyclerView.refreshComplete();
        }
    });

    @Override
    protected int layoutId() {
        return R.layout.fragment_collect_headline;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView.setAdapter(collectheadlineAdapter = new CollectheadlineAdapter(getContext()));
        // Unlike the saved-goods list, loading more is not disabled here, so onLoadMore only
        // closes the footer without fetching anything.
        recyclerView.setLayoutManager(collectheadlineAdapter.verticalLayoutManager(getContext()));

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // typeid is reassigned before every execute because one request object serves all
                // three reload paths.
                collectListsPost.typeid = "1";
                collectListsPost.execute();
            }

            @Override
            public void onLoadMore() {
                recyclerView.loadMoreComplete();
            }
        });

        collectListsPost.typeid = "1";
        collectListsPost.execute();

        refreshListListener = new RefreshListListener() {
            @Override
            public void refresh() {
                collectListsPost.typeid = "1";
                collectListsPost.execute();
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed list must not be kept or reloaded by the headline screen.
        refreshListListener = null;
    }

    public abstract class RefreshListListener {

        public abstract void refresh();
    }
}
