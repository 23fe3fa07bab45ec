/*
 * Shows the goods list that the MyorderEvaluategoodsPost request returns for one order, using the
 * orderid from the intent. The same request runs on create, on pull-to-refresh, and when another
 * screen calls the static refreshListListener. An empty reply tells the order list to reload and
 * closes both this screen and the order details screen.
 */
package com.lc.qpshop.activity;

import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.R;
import com.lc.qpshop.adapter.EvaluateListAdapter;
import com.lc.qpshop.conn.MyorderEvaluategoodsPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

public class EvaluateListActivity extends BaseActivity {

    @BoundView(R.id.xRecyclerView)
    private XRecyclerView recyclerView;

    private EvaluateListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_list);
        setTitleName("评价");

        recyclerView.setAdapter(adapter = new EvaluateListAdapter(EvaluateListActivity.this));
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(EvaluateListActivity.this));
        // Paging is off; onLoadMore only clears the loading state.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                evaluategoodsPost.orderid=getIntent().getStringExtra("orderid");
                evaluategoodsPost.execute();
            }

            @Override
            public void onLoadMore() {
                recyclerView.loadMoreComplete();
            }
        });

        evaluategoodsPost.orderid=getIntent().getStringExtra("orderid");
        evaluategoodsPost.execute();

        refreshListListener=new RefreshListListener() {
            @Override
            public void refresh() {
                evaluategoodsPost.orderid=getIntent().getStringExtra("orderid");
                evaluategoodsPost.execute();
            }
        };

    }
    /**
     * Created at construction so onCreate can run it; each run sets orderid again from the intent.
     */
    private MyorderEvaluategoodsPost evaluategoodsPost = new MyorderEvaluategoodsPost(new AsyCallBack<MyorderEvaluategoodsPost.Info>() {


        @Override
        public void onSuccess(String toast, int type, MyorderEvaluategoodsPost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // An empty list ends the flow, and a non-empty one replaces the adapter's contents.
            if (info.list.size() == 0) {
                if(MyOrderActivity.refreshListListener!=null)
                    MyOrderActivity.refreshListListener.refresh();
                BaseApplication.INSTANCE.finishActivity(EvaluateListActivity.class, OrderDetailsActivity.class);
            } else {
                adapter.setList(info.list);
            }

        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Stops the pull-to-refresh indicator when a request ends, the first load included.
            recyclerView.refreshComplete();

        }
    });
    /**
     * Null before onCreate assigns it and after onDestroy clears it.
     */
    public static RefreshListListener refreshListListener;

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
