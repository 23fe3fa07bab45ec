/*
 * Billing-details screen that fills an XRecyclerView from one AccountListsPost1 request with
 * typeid "1". The request object and its callback are created with the activity, but execute runs
 * only in onAsyLayoutInit, after the adapter and list view are set. Each pull-to-refresh sends the
 * same request again, and load-more makes no request.
 */
package com.lc.qpshop.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.qpshop.R;
import com.lc.qpshop.adapter.BillingDetailsAdapter;
import com.lc.qpshop.conn.AccountListsPost1;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;

/*
* 账单明细
* */
public class BillingDetailsActivity extends BaseActivity {
    private ArrayList<AppRecyclerAdapter.Item> mList = new ArrayList<>();
    private BillingDetailsAdapter adapter;
    /**
     * The callback uses adapter and xRecyclerView, which are assigned in onAsyLayoutInit. The
     * request must not run before then, or those fields are still null.
     */
    private AccountListsPost1 accountListsPost = new AccountListsPost1(new AsyCallBack<AccountListsPost1.Info>() {
        @Override
        public void onSuccess(String toast, int type, AccountListsPost1.Info info) throws Exception {
            // Replaces the adapter's list with the response's mList instead of appending to it.
            adapter.setList(info.mList);

        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Ends the pull-to-refresh indicator when the request finishes.
            xRecyclerView.refreshComplete();
        }
    });
    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_billing_details);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("账单明细");
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setAdapter(adapter = new BillingDetailsAdapter(this));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // typeid is set again before every execute, so each refresh asks for the same kind
                // of records.
                accountListsPost.typeid = "1";
                accountListsPost.execute();
            }

            @Override
            public void onLoadMore() {
                // No request is made here; both indicators are stopped at once, so the list does
                // not page.
                xRecyclerView.loadMoreComplete();
                xRecyclerView.refreshComplete();
            }

        });
        accountListsPost.typeid = "1";
        accountListsPost.execute();
    }
}
