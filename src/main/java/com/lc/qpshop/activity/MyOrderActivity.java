/*
 * Shows the user's orders under four tabs, each tied to a typeid from "1" to "4" that is sent with
 * the order-list request. The intent extra "type" picks the first tab through onClick. onClick
 * highlights that tab, stores its typeid and sends the request, and pull-to-refresh and the static
 * refreshListListener repeat it for the current tab. Each request is numbered from the requests
 * counter, and the success handler keeps only the reply to the latest one. onDestroy clears the
 * static listener only while it still holds this activity's own listener.
 */
package com.lc.qpshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.qpshop.R;
import com.lc.qpshop.adapter.MyOrderAdapter;
import com.lc.qpshop.conn.MyorderListsPost;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {
    public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    /**
     * Holds the selected tab's typeid and is copied into myorderListsPost before every execute.
     */
    public String typeid = "";
    /**
     * Being public and static, this lets code outside the activity ask the open order list to
     * reload. It refers to this activity until onDestroy clears it.
     */
    public static RefreshListListener refreshListListener;
    @BoundView(R.id.my_order_recycler_view)
    private XRecyclerView recyclerView;
    @BoundView(isClick = true, value = R.id.ll_all)
    private LinearLayout ll_all;
    @BoundView(isClick = true, value = R.id.ll_payment)
    private LinearLayout ll_payment;
    @BoundView(isClick = true, value = R.id.ll_course)
    private LinearLayout ll_course;
    @BoundView(isClick = true, value = R.id.ll_evaluate)
    private LinearLayout ll_evaluate;
    private MyOrderAdapter myOrderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_my_order);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        setTitleName("我的订单");
        recyclerView.setAdapter(myOrderAdapter = new MyOrderAdapter(this));
        recyclerView.setLayoutManager(myOrderAdapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                myorderListsPost.typeid = typeid;
                // Pre-incrementing gives each request a number higher than any earlier one, so the
                // reply handler can tell which reply is the latest.
                myorderListsPost.execute(context, false, ++requests);
            }

            @Override
            public void onLoadMore() {
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
            }
        });
        // The intent must carry "type", because a switch on a null String throws
        // NullPointerException. Any value other than "1" to "4" selects no tab and sends no
        // request.
        String type = getIntent().getStringExtra("type");
        switch (type) {
            case "1":
                onClick(ll_all);
                break;
            case "2":
                onClick(ll_payment);
                break;
            case "3":
                onClick(ll_course);
                break;
            case "4":
                onClick(ll_evaluate);
                break;
        }
        // The listener is also kept in ownListener so that onDestroy can check whether the static
        // field still points at it.
        refreshListListener = ownListener = new RefreshListListener() {
            @Override
            public void refresh() {
                myorderListsPost.typeid = typeid;
                myorderListsPost.execute(context, false, ++requests);
            }
        };
    }

    /**
     * This is a non-static inner class, so every instance holds a reference to its
     * MyOrderActivity.
     */
    public abstract class RefreshListListener {
        public abstract void refresh();
    }

    private RefreshListListener ownListener;

    /**
     * For example, opening with type "3" sends request 1, and tapping ll_all then sends request 2.
     * When reply 1 arrives, its type 1 does not equal 2, so it is dropped.
     */
    private int requests;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer order list, started as this one closes, may have set its listener already.
        if (refreshListListener == ownListener) {
            refreshListListener = null;
        }
    }

    @Override
    public void onClick(View v) {
        // All four tabs are reset first so that at most one is highlighted after the switch. A
        // view id not listed below leaves every tab unselected.
        setTab(ll_all, false);
        setTab(ll_payment, false);
        setTab(ll_course, false);
        setTab(ll_evaluate, false);
        switch (v.getId()) {
            case R.id.ll_all:
                setTab(ll_all, true);
                typeid = "1";
                myorderListsPost.typeid = typeid;
                myorderListsPost.execute(context, false, ++requests);
                break;
            case R.id.ll_payment:
                setTab(ll_payment, true);
                typeid = "2";
                myorderListsPost.typeid = typeid;
                myorderListsPost.execute(context, false, ++requests);

                break;
            case R.id.ll_course:
                setTab(ll_course, true);
                typeid = "3";
                myorderListsPost.typeid = typeid;
                myorderListsPost.execute(context, false, ++requests);

                break;
            case R.id.ll_evaluate:
                setTab(ll_evaluate, true);
                typeid = "4";
                myorderListsPost.typeid = typeid;
                myorderListsPost.execute(context, false, ++requests);

                break;
        }
    }

    private MyorderListsPost myorderListsPost = new MyorderListsPost(new AsyCallBack<MyorderListsPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, MyorderListsPost.Info info) throws Exception {
            // type numbers the requests; a reply to an earlier one, for a tab left since, is dropped.
            if (type != requests) {
                return;
            }
            // This reply is the latest, so the typeid held by the request matches the selected
            // tab.
            myOrderAdapter.setStatus(myorderListsPost.typeid);
            myOrderAdapter.setList(info.list);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Unlike onSuccess, this does not check the request number, so it stops the refresh
            // indicator for any request that ends.
            recyclerView.refreshComplete();
        }
    });

    /**
     * Each tab layout must have a TextView as child 0 and an indicator view as child 1. INVISIBLE
     * keeps the indicator's space, so the tab's size doesn't change when it is switched.
     */
    public void setTab(LinearLayout layout, boolean isSelect) {
        if (isSelect) {
            ((TextView) layout.getChildAt(0)).setTextColor(getResources().getColor(R.color.c_orange));
            layout.getChildAt(1).setVisibility(View.VISIBLE);
        } else {
            ((TextView) layout.getChildAt(0)).setTextColor(getResources().getColor(R.color.s30));
            layout.getChildAt(1).setVisibility(View.INVISIBLE);
        }
    }
}
