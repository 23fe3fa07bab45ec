/*
 * Shows a pull-to-refresh list of account records from `AccountListsPost` with `typeid` "2". Above
 * the list it shows the balance text passed in through the `balance` intent extra. The request
 * runs once when the async layout is ready and again on each pull-down. Each success replaces the
 * whole list, since paging is switched off.
 */
package com.lc.qpshop.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.qpshop.R;
import com.lc.qpshop.adapter.IntegralDetailsAdapter;
import com.lc.qpshop.conn.AccountListsPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

public class IntegralDetailsActivity extends BaseActivity {

    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;
    private IntegralDetailsAdapter adapter;
    @BoundView(R.id.tv_balance)
    private TextView tv_balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_integral_details);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        // The balance is shown exactly as passed by the caller, not fetched here.
        tv_balance.setText(getIntent().getStringExtra("balance"));
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setAdapter(adapter = new IntegralDetailsAdapter(this));
        // With load-more disabled, the empty `onLoadMore` below has nothing to do.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                accountListsPost.typeid = "2";
                accountListsPost.execute();
            }

            @Override
            public void onLoadMore() {

            }
        });
        accountListsPost.typeid = "2";
        accountListsPost.execute();
    }

    /**
     * `onSuccess` needs `adapter`, which `onAsyLayoutInit` assigns before the first execute.
     * `onEnd` closes the refresh indicator after any result.
     */
    private AccountListsPost accountListsPost=new AccountListsPost(new AsyCallBack<AccountListsPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, AccountListsPost.Info info) throws Exception {
            adapter.setList(info.mList);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            xRecyclerView.refreshComplete();
        }
    });
}
