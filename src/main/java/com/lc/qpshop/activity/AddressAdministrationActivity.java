/*
 * Lists the user's saved addresses, loaded by AddressIndexPost, in a pull-to-refresh list. Tapping
 * an address passes its fields to ConfirmOrderActivity's listener and closes this screen, but only
 * when that listener is set. Otherwise the tap does nothing. The static refreshListListener lets
 * other screens reload this list and also refresh the order screen. The listener is cleared when
 * this activity is destroyed.
 */
package com.lc.qpshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.qpshop.R;
import com.lc.qpshop.adapter.AddressAdministrationAdapter;
import com.lc.qpshop.conn.AddressIndexPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 地址管理
 */

public class AddressAdministrationActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.recycler_view)
    private XRecyclerView xRecyclerView;
    @BoundView(isClick = true, value = R.id.tv_edit)
    private TextView tv_edit;
    public static RefreshListListener refreshListListener;
    private AddressAdministrationAdapter adapter;

    /**
     * The callback uses adapter, which is only assigned in onAsyLayoutInit, so execute must not
     * run before that method has set it.
     */
    private AddressIndexPost addressIndexPost = new AddressIndexPost(new AsyCallBack<AddressIndexPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, AddressIndexPost.Info info) throws Exception {
            adapter.setList(info.mList);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // refreshComplete sits in onEnd so the pull spinner stops after failures as well as
            // successes.
            xRecyclerView.refreshComplete();
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are set up in onAsyLayoutInit rather than here, because the layout is loaded
        // through setContentViewAsy.
        setContentViewAsy(R.layout.activity_aa);
    }


    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("地址管理");
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setAdapter(adapter = new AddressAdministrationAdapter(this, new AddressAdministrationAdapter.OnItemSeletcCallBack() {
            @Override
            public void onItemClick(AddressAdministrationAdapter.DataItem item) {
                if (ConfirmOrderActivity.refreshListListener!=null){
                    ConfirmOrderActivity.refreshListListener.Choice(item.id,item.name,item.phone,item.address,item.explicitaddress);
                    finish();
                }
            }
        }));
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                addressIndexPost.execute();
            }

            @Override
            public void onLoadMore() {
                // Loading more is disabled, so this only resets the list's loading state.
                xRecyclerView.loadMoreComplete();
                xRecyclerView.refreshComplete();
            }
        });
        // The first load runs only after the adapter exists.
        addressIndexPost.execute();
        refreshListListener = new RefreshListListener() {
            @Override
            public void refresh() {
                // The list is reloaded first and ConfirmOrderActivity is then refreshed, so a
                // changed address reaches the open order screen.
                addressIndexPost.execute();
                if (ConfirmOrderActivity.refreshListListener != null) {
                    ConfirmOrderActivity.refreshListListener.refresh();
                }
            }
        };
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                // The "add" type tells EditAndAddAddressActivity to open in add mode.
                startActivity(new Intent(context, EditAndAddAddressActivity.class).putExtra("type","add"));
                break;
        }
    }

    public abstract class RefreshListListener {
        public abstract void refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A closed address book must not stay reachable through its listener.
        refreshListListener = null;
    }
}
