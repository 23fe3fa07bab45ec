/*
 * Shows the parts list for the current user, loaded from GoodsTypePartsPost with the user id from
 * preferences. A request is sent when the fragment's activity is created, on pull-to-refresh, and
 * through the static refreshListListener that other screens can call. Each successful response
 * replaces the adapter's list, and each completed request ends the refresh indicator.
 */
package com.lc.qpshop.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.R;
import com.lc.qpshop.adapter.PartsAdapter;
import com.lc.qpshop.conn.GoodsTypePartsPost;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

//配件界面
public class PartsFragment extends AppV4Fragment {

    /**
     * This view is bound in onCreateView and the adapter is only assigned in onActivityCreated.
     * The callbacks of goodsTypePartsPost use both, so it must not run earlier.
     */
    @BoundView(R.id.recycler_view)
    private XRecyclerView xRecyclerView;

    private PartsAdapter adapter;

    /**
     * Other screens call refresh() to reload the parts list. It is null until onActivityCreated
     * has run and after onDestroy.
     */
    public static RefreshListListener refreshListListener;

    /**
     * As a non-static inner class, instances can only be created from within a fragment instance,
     * as onActivityCreated does.
     */
    public abstract class RefreshListListener {
        public abstract void refresh();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_parts;
    }

    private List<AppRecyclerAdapter.Item> mList=new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is assigned before the first request below, because onSuccess writes into
        // it.
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        xRecyclerView.setAdapter(adapter = new PartsAdapter(getContext()));
        // Paging is off, so onLoadMore only clears the loading indicators.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reads the user id again on every refresh, so the list matches the currently
                // stored user.
                goodsTypePartsPost.uid= BaseApplication.BasePreferences.readUserId();
                goodsTypePartsPost.execute();
            }

            @Override
            public void onLoadMore() {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.refreshComplete();
            }
        });
        goodsTypePartsPost.uid=BaseApplication.BasePreferences.readUserId();
        goodsTypePartsPost.execute();
        // Replaces any listener left by an earlier instance, so refresh() reaches the latest
        // fragment.
        refreshListListener = new RefreshListListener() {
            @Override
            public void refresh() {
                goodsTypePartsPost.uid=BaseApplication.BasePreferences.readUserId();
                goodsTypePartsPost.execute();
            }

        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed parts list must not be kept or reloaded.
        refreshListListener = null;
    }

    //配件列表
    private GoodsTypePartsPost goodsTypePartsPost=new GoodsTypePartsPost(new AsyCallBack<GoodsTypePartsPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, GoodsTypePartsPost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // setList replaces the contents, so a refresh never duplicates parts.
            adapter.setList(info.mList);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Ends the pull-to-refresh indicator once the request ends.
            xRecyclerView.refreshComplete();
        }
    });
}
