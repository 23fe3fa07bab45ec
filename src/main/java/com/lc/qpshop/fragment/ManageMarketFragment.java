/*
 * Shows the user's stock list and sends the selected items to a stock removal order. The list
 * comes from StockListsPost, both on first creation and on pull-to-refresh, and other screens can
 * reload it through the static refreshListListener. Tapping tv_addt calls computes(), which builds
 * comma-joined id and quantity strings from the selected InventoryItems. Those strings go to
 * StockCarcreatePost, and a successful response opens StockRemovalActivity.
 */
package com.lc.qpshop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.qpshop.R;
import com.lc.qpshop.activity.StockRemovalActivity;
import com.lc.qpshop.adapter.MarketListAdapter;
import com.lc.qpshop.conn.StockCarcreatePost;
import com.lc.qpshop.conn.StockListsPost;
import com.lc.qpshop.recycler.item.InventoryItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

//管理库存
public class ManageMarketFragment extends AppV4Fragment {
    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;
    @BoundView(R.id.tv_addt)
    private TextView tv_addt;

    /**
     * Other screens call refresh() to reload the inventory list. This stays null until
     * onActivityCreated has run, a newer instance of this fragment overwrites it, and onDestroy
     * clears it.
     */
    public static RefreshListListener refreshListListener;

    /**
     * As a non-static inner class, each instance is tied to one fragment instance, so only code
     * inside the fragment can create one.
     */
    public abstract class RefreshListListener {
        public abstract void refresh();
    }

    private MarketListAdapter adapter;
    /**
     * These three strings are rebuilt by computes() as comma-terminated lists of the selected
     * items: ids 3 and 7 give "3,7,".
     */
    private String stockcarid="";
    private String nums="";
    private String price="";

    @Override
    protected int layoutId() {
        return R.layout.fragment_market_list;
    }

    private List<AppRecyclerAdapter.Item> mList=new ArrayList<>();

    //加入出库单
    private StockCarcreatePost stockCarcreatePost=new StockCarcreatePost(new AsyCallBack() {
        // Runs after the removal order is created, and moves the user to the removal screen.
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
           startActivity(new Intent(getContext(),StockRemovalActivity.class));
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    //库存列表
    private StockListsPost stockListsPost=new StockListsPost(new AsyCallBack<StockListsPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, StockListsPost.Info info) throws Exception {
            // setList replaces the adapter contents instead of appending, so each refresh shows
            // only the latest server list.
            adapter.setList(info.mList);
            // With an empty list there is nothing to select, so the add-to-order button is hidden.
            tv_addt.setVisibility(info.mList.size()==0?View.GONE:View.VISIBLE);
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
        // The adapter must be assigned before the first execute() below, because the onSuccess
        // callback writes into it.
        xRecyclerView.setAdapter(adapter = new MarketListAdapter(getContext()));
        // Paging is off: the whole list arrives in one response, so onLoadMore only clears the
        // loading indicators.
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
        // Initial load. Later loads come from pull-to-refresh or refreshListListener.
        stockListsPost.execute();

        //加入出库单
        tv_addt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current selection every time, so items deselected since the last tap
                // are left out.
                computes();
                // An empty id string means no item is selected. In that case a toast is shown and
                // no request is sent.
                if(TextUtils.isEmpty(stockcarid)){
                    UtilToast.show("请选择加入出库单商品");
                }else{
                    // Drops the trailing comma that computes() leaves: "3,7," becomes "3,7". The
                    // nums string is trimmed the same way, so both lists stay in the same order.
                    stockCarcreatePost.stockid=stockcarid.substring(0,stockcarid.length()-1);
                    stockCarcreatePost.nums=nums.substring(0,nums.length()-1);
                    stockCarcreatePost.execute();
                }
            }
        });
        // Replaces any listener registered by an earlier instance, so refresh() always reaches the
        // most recently created fragment.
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
        // A destroyed inventory list must not be kept or reloaded after a stock removal.
        refreshListListener = null;
    }


    //处理选中的数据
    private void computes(){
        // The strings are cleared first so values from an earlier tap are not carried over.
        price="";
        stockcarid="";
        nums="";

        // Uses the adapter's current list, which holds the isSelect flags the user has toggled.
        mList=adapter.getList();
        for(int i=0;i<mList.size();i++) {
            // Every adapter item is cast to InventoryItem. Any other item type would throw
            // ClassCastException here.
            InventoryItem item= (InventoryItem) mList.get(i);
            if(item.isSelect){
                stockcarid=stockcarid + item.id + ",";//获取购物车id
                nums= nums+ item.nums+ ",";//获取商品数量
                price=price+ item.price+ ",";//获取商品价格
            }
        }
    }

}
