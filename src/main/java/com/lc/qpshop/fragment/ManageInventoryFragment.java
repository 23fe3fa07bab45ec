/*
 * Shows the stock list in a pull-to-refresh list backed by StockListsPost, which is run with no
 * parameters set here. It runs on first display, on pull-down and through the static
 * refreshListListener. The success handler hands the response list to the adapter and the end
 * handler stops the refresh indicator. The listener is replaced in onActivityCreated and cleared
 * in onDestroy, so it is null before the first onActivityCreated and after onDestroy.
 */
package com.lc.qpshop.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.qpshop.R;
import com.lc.qpshop.adapter.ManageInventoryAdapter;
import com.lc.qpshop.conn.StockListsPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;

public class ManageInventoryFragment extends AppV4Fragment {
    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;
    private ManageInventoryAdapter adapter;
    public static RefreshListListener refreshListListener;

    private StockListsPost stockListsPost = new StockListsPost(new AsyCallBack<StockListsPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, StockListsPost.Info info) throws Exception {
            // Hands the response's list to the adapter.
            adapter.setList(info.mList);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Stops the pull-down spinner when the request ends.
            xRecyclerView.refreshComplete();
        }
    });

    @Override
    protected int layoutId() {
        return R.layout.fragment_inventory_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        xRecyclerView.setAdapter(adapter = new ManageInventoryAdapter(getContext()));
        // Paging is disabled, and onLoadMore below only closes both the footer and the header if
        // it is ever triggered.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                stockListsPost.execute();
            }

            @Override
            public void onLoadMore() {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.refreshComplete();
            }
        });

        stockListsPost.execute();

        // Static, so other screens can reload this list; it points at the most recently created
        // fragment.
        refreshListListener = new RefreshListListener() {
            @Override
            public void refresh() {
                stockListsPost.execute();
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed stock list must not be kept or reloaded.
        refreshListListener = null;
    }

    /**
     * Inner and non-static, so each listener instance holds the fragment that created it.
     */
    public abstract class RefreshListListener {

        public abstract void refresh();
    }
}
