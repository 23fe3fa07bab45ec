/*
 * Lets the user pick goods from an order to return and submit them with a remark. onCreate uses
 * the orderid intent extra to load the order's returnable goods into the adapter through
 * goodsPost. The submit tap calls computes to gather the selected items, checks for a selection
 * and a non-blank remark, then sends retreatGoodsPost. On success the order screens are closed and
 * a new order list is opened.
 */
package com.lc.qpshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.R;
import com.lc.qpshop.adapter.ReturnRequestAdapter;
import com.lc.qpshop.conn.MyOrderRetreatGoodsPost;
import com.lc.qpshop.conn.RetreatGoodsPost;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class ReturnRequestActivity extends BaseActivity {

    @BoundView(value = R.id.recycler_view)
    private RecyclerView recyclerView;

    @BoundView(value = R.id.et_content)
    private EditText et_content;

    @BoundView(value = R.id.tv_submit)
    private TextView tv_submit;

    private ReturnRequestAdapter returnRequestAdapter;
    /**
     * computes replaces this with the adapter's list on every call; the initial empty list is
     * never displayed.
     */
    private List<AppRecyclerAdapter.Item> mList = new ArrayList<>();
    private String sizestr;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_request);
        setTitleName("退货申请");
        // The adapter is set before goodsPost runs, so the success callback has a target for its
        // list.
        recyclerView.setAdapter(returnRequestAdapter = new ReturnRequestAdapter(context));
        recyclerView.setLayoutManager(returnRequestAdapter.verticalLayoutManager(context));
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                computes();//计算
                // id is empty only when no item is selected, because computes resets it and
                // appends only selected items.
                if (TextUtils.isEmpty(id)) {
                    UtilToast.show("请选择退货商品");
                } else if (et_content.getText().toString().trim().equals("")) {
                    UtilToast.show("请填写备注信息");
                } else {
                    retreatGoodsPost.orderid = getIntent().getStringExtra("orderid");
                    // The trailing comma is stripped, so "5,9," becomes "5,9". sizestr is trimmed
                    // the same way and is non-empty whenever id is.
                    retreatGoodsPost.gid = id.substring(0, id.length() - 1);
                    retreatGoodsPost.sizestr = sizestr.substring(0, sizestr.length() - 1);
                    retreatGoodsPost.content = et_content.getText().toString().trim();
                    retreatGoodsPost.execute();

                }

            }
        });
        // goodsPost and retreatGoodsPost are field initialisers, so they already exist here even
        // though they are declared later in the class.
        goodsPost.orderid=getIntent().getStringExtra("orderid");
        goodsPost.execute();
    }

    /**
     * Resets both strings, then appends each selected item's id and sizeid, each followed by a
     * comma. With items 5 (size 2) and 9 (size 7) selected, id becomes "5,9," and sizestr "2,7,".
     * Every list item must be a ReturnRequestAdapter.GoodItem, or the cast throws.
     */
    private void computes() {//计算
        id = "";
        sizestr = "";
        mList = returnRequestAdapter.getList();
        for (int i = 0; i < mList.size(); i++) {
            ReturnRequestAdapter.GoodItem item = (ReturnRequestAdapter.GoodItem) mList.get(i);
            if (item.isSelect) {
                id = id + item.id + ",";
                sizestr = sizestr + item.sizeid + ",";

            }
        }
    }

    //获取退货商品
    private MyOrderRetreatGoodsPost goodsPost = new MyOrderRetreatGoodsPost(new AsyCallBack<MyOrderRetreatGoodsPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, MyOrderRetreatGoodsPost.Info t) throws Exception {
            super.onSuccess(toast, type, t);
            // Replaces the adapter's items with the list from the response.
            returnRequestAdapter.setList(t.list);
        }
    });

    //退货申请
    private RetreatGoodsPost retreatGoodsPost = new RetreatGoodsPost(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object t) throws Exception {
            super.onSuccess(toast, type, t);
            // Closes any open MyOrderActivity and OrderDetailsActivity, then starts a new
            // MyOrderActivity with type "1" and finishes itself, so one fresh order list replaces
            // the earlier screens.
            BaseApplication.INSTANCE.finishActivity(MyOrderActivity.class, OrderDetailsActivity.class);
            startActivity(new Intent(context, MyOrderActivity.class).putExtra("type", "1"));
            finish();
        }
    });


}
