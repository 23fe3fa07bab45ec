/*
 * Shows the user's saved goods in a pull-to-refresh list. The same CollectListsPost2 request, with
 * typeid set to "2" each time, runs on first display, on pull-down, and when another screen calls
 * refresh() on the static listener. Its success handler toggles ll and fills the adapter, and its
 * end handler stops the refresh indicator.
 */
package com.lc.qpshop.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.qpshop.R;
import com.lc.qpshop.adapter.BrowsingHistoryAdapter;
import com.lc.qpshop.conn.CollectListsPost2;
import com.lc.qpshop.recycler.BaseArrayList;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;

public class CollectGoodFragment extends AppV4Fragment {

    @BoundView(R.id.collect_good_recycler_view)
    private XRecyclerView recyclerView;
    /**
     * BrowsingHistoryAdapter renders the saved goods rows on this screen.
     */
    private BrowsingHistoryAdapter collectGoodAdapter;

    public BaseArrayList mList = new BaseArrayList();
    /**
     * Static, and replaced each time onActivityCreated runs, and cleared in onDestroy. Other
     * screens call refresh() on whichever instance set it last.
     */
    public static RefreshListListener refreshListListener;
    @BoundView(R.id.ll)
    private LinearLayout ll;

    private CollectListsPost2 collectListsPost2 = new CollectListsPost2(new AsyCallBack<CollectListsPost2.Info>() {

        @Override
        public void onSuccess(String toast, int type, CollectListsPost2.Info info) throws Exception {
            // ll is hidden while the list is empty.
            ll.setVisibility(info.mList.size() == 0 ? View.GONE : View.VISIBLE);
            collectGoodAdapter.setList(info.mList);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Stops the pull-down spinner once the request ends, otherwise the header would keep
            // spinning.
            recyclerView.refreshComplete();
        }
    });

    @Override
    protected int layoutId() {
        return R.layout.fragment_collect_good;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView.setAdapter(collectGoodAdapter = new BrowsingHistoryAdapter(getContext()));
        recyclerView.setLayoutManager(collectGoodAdapter.verticalLayoutManager(getContext()));
        // Paging is off, and onLoadMore below only closes the footer if it is ever triggered.
        recyclerView.setLoadingMoreEnabled(false);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // typeid is set again before every execute because all three reload paths share
                // one request object.
                collectListsPost2.typeid = "2";
                collectListsPost2.execute();
            }

            @Override
            public void onLoadMore() {
                recyclerView.loadMoreComplete();
            }
        });

        collectListsPost2.typeid = "2";
        collectListsPost2.execute();

        refreshListListener = new RefreshListListener() {
            @Override
            public void refresh() {
                collectListsPost2.typeid = "2";
                collectListsPost2.execute();
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed list must not be kept or reloaded by the goods screen.
        refreshListListener = null;
    }

    /**
     * Inner and non-static, so each listener holds the fragment that created it, and refresh()
     * reloads that fragment's list.
     */
    public abstract class RefreshListListener {

        public abstract void refresh();
    }
}
