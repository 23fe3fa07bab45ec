/*
 * Shows the stock record list, loaded once from StockRecordPost when the fragment's activity is
 * created. Results are appended to ManageRecordAdapter, and paging and pull-to-refresh issue no
 * further requests.
 */
package com.lc.qpshop.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.qpshop.R;
import com.lc.qpshop.adapter.ManageRecordAdapter;
import com.lc.qpshop.conn.StockRecordPost;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

//管理记录
public class ManageRecordFragment extends AppV4Fragment {
    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;

    private ManageRecordAdapter adapter;
    @Override
    protected int layoutId() {
        return R.layout.fragment_record_list;
    }

    private List<AppRecyclerAdapter.Item> mList=new ArrayList<>();

    //库存记录列表
    private StockRecordPost stockRecordPost=new StockRecordPost(new AsyCallBack<StockRecordPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, StockRecordPost.Info info) throws Exception {
            // addList appends to the adapter's existing items and does not replace them.
            adapter.addList(info.mList);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Ends the pull-to-refresh indicator when the request ends.
            xRecyclerView.refreshComplete();
        }
    });

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        xRecyclerView.setAdapter(adapter = new ManageRecordAdapter(getContext()));
        xRecyclerView.setLoadingMoreEnabled(false);
        // Neither callback sends a request, so pulling down or scrolling to the end does not
        // reload the records.
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                xRecyclerView.loadMoreComplete();
            }
        });
        // This single request is the only place the record list is fetched.
        stockRecordPost.execute();
    }

}
