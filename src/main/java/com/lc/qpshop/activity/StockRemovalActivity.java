/*
 * Shows the stock-car item list for an outgoing shipment and submits it. Each item tap recomputes
 * the displayed total and rebuilds three comma-joined strings of ids, quantities and prices.
 * Submit checks those strings, strips the trailing commas and sends them in one update. On success
 * it refreshes ManageMarketFragment's list, if its listener is set, and closes. The layout is set
 * asynchronously, so all view setup and the first load happen in onAsyLayoutInit.
 */
package com.lc.qpshop.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.qpshop.R;
import com.lc.qpshop.adapter.StockRemovalAdapter;
import com.lc.qpshop.conn.StockCarlistsPost;
import com.lc.qpshop.conn.StockCarupdatePost;
import com.lc.qpshop.fragment.ManageMarketFragment;
import com.lc.qpshop.recycler.item.InventoryItem;
import com.lc.qpshop.widget.MyBigDecimal;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：出货单
 */
public class StockRemovalActivity extends BaseActivity {

    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;
    @BoundView(R.id.tv_total)
    private TextView tv_total;
    @BoundView(R.id.tv_submit)
    private TextView tv_submit;

    private StockRemovalAdapter adapter;
    private List<AppRecyclerAdapter.Item> mList = new ArrayList<>();
    /**
     * Running total as a decimal string. computes resets it to "0" and rebuilds it from all items
     * on each call.
     */
    private String totle = "0";
    /**
     * stockcarid, nums and price are each built as values followed by a comma. For example, ids 5
     * and 8 give "5,8,". They stay empty until the first item tap.
     */
    private String stockcarid = "";
    private String nums = "";
    private String price = "";
    /**
     * Provides the mul and add steps computes uses to build the total.
     */
    private MyBigDecimal myBigDecimal = new MyBigDecimal();
    /**
     * Reused for the first load and for refreshes. Success replaces the adapter's list, and onEnd
     * stops the refresh indicator whether or not the call succeeded.
     */
    private StockCarlistsPost stockCarlistsPost = new StockCarlistsPost(new AsyCallBack<StockCarlistsPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, StockCarlistsPost.Info info) throws Exception {
            adapter.setList(info.mList);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            xRecyclerView.refreshComplete();
        }
    });

    /**
     * Built with three empty strings. The stockcarid, nums and price fields are assigned just
     * before execute on submit.
     */
    private StockCarupdatePost stockCarupdatePost = new StockCarupdatePost("", "", "", new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            if (ManageMarketFragment.refreshListListener != null) {
                ManageMarketFragment.refreshListListener.refresh();
            }
            finish();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_stock_removal);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("出货单");
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setAdapter(adapter = new StockRemovalAdapter(this, new StockRemovalAdapter.OnItemSeletcCallBack() {
            @Override
            public void onItemClick() {
                //点击item
                computes();
            }
        }));

        // With pull-to-refresh and load-more both off, the list is filled by the direct execute
        // call below.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                stockCarlistsPost.execute();
            }

            @Override
            public void onLoadMore() {
                xRecyclerView.loadMoreComplete();
                xRecyclerView.refreshComplete();
            }
        });
        stockCarlistsPost.execute();


        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stockcarid means computes has not run, since it runs only on an item
                // tap.
                if (TextUtils.isEmpty(stockcarid)) {
                    UtilToast.show("请输入金额");
                } else {
                    if (isPriceEmpty()) {
                        UtilToast.show("请输入金额");
                    } else {
                        // Drops the trailing comma from each string, e.g. "5,8," becomes "5,8".
                        // The strings are non-empty here because computes appends a comma for each
                        // item.
                        stockCarupdatePost.stockcarid = stockcarid.substring(0, stockcarid.length() - 1);
                        stockCarupdatePost.nums = nums.substring(0, nums.length() - 1);
                        stockCarupdatePost.price = price.substring(0, price.length() - 1);
                        stockCarupdatePost.execute();
                    }
                }
            }
        });
    }

    /**
     * 第一个价格是否为空
     */
    private boolean isPriceEmpty() {
        // split drops trailing empty pieces, so only the first price can read as empty. For
        // example, ",3," gives ["", "3"] and returns true, while "3,," gives ["3"] and returns
        // false. A lone "," gives an empty array.
        String[] prices = price.split(",");

        return prices.length == 0 || prices[0].equals("");
    }

    /**
     * 计算总金额
     */
    private void computes() {
        totle = "0";
        price = "";
        nums = "";
        stockcarid = "";
        // Reads the adapter's current list, which holds the quantities and prices edited in the
        // rows. Every item must be an InventoryItem for the cast below.
        mList = adapter.getList();
        for (int i = 0; i < mList.size(); i++) {
            InventoryItem inventoryItem = (InventoryItem) mList.get(i);
            // An empty, "0", "0." or "." price counts as zero in the total. The raw text is still
            // appended to price.
            if (inventoryItem.p.equals("") || inventoryItem.p.equals("0") || inventoryItem.p.equals("0.") || inventoryItem.p.equals(".")) {
                // Multiplies the quantity by 0.00, so such an item adds nothing. For example, num
                // 4 with p "0." leaves the total unchanged.
                totle = myBigDecimal.add(myBigDecimal.mul(Float.parseFloat("" + inventoryItem.num), Float.parseFloat("0.00")), Double.parseDouble(totle)) + "";
            } else {
                // Adds num × price to the running total, e.g. num 2 and p "3.5" add 7.
                totle = myBigDecimal.add(myBigDecimal.mul(Float.parseFloat("" + inventoryItem.num), Float.parseFloat(inventoryItem.p)), Double.parseDouble(totle)) + "";
            }
            // The three strings stay aligned by position, one entry per item in list order.
            stockcarid += inventoryItem.id + ",";
            nums += inventoryItem.num + ",";
            price += inventoryItem.p + ",";

        }
        // Only the label is wrapped in a colour tag. Html.fromHtml turns it into styled text, and
        // the amount keeps the view's own colour.
        String content = "<font color=\"#333333\">合计：￥</font>" + totle;

        tv_total.setText(Html.fromHtml(content));

        price.substring(0, price.length() - 1);
    }


}
