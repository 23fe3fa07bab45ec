/*
 * Builds the order confirmation screen: it asks the server for a priced preview of the items
 * passed in the intent, shows the address, totals and delivery method, and finally places the
 * order. One OrderInsertPost object carries every request, and its fields stay set between calls.
 * Its ordertype at reply time picks what onSuccess does: "1" refreshes the preview, and anything
 * else routes to the order list or to payment. The address book reports back through the static
 * refreshListListener and the delivery dialog through onSelect, and both re-run the preview.
 * Submitting needs addressid and expressid, which preview replies and a chosen address fill in.
 */
package com.lc.qpshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.R;
import com.lc.qpshop.adapter.ConfirmOrderAdapter;
import com.lc.qpshop.conn.OrderInsertPost;
import com.lc.qpshop.dialog.PeiSongDialog;
import com.lc.qpshop.fragment.ShoppingCartFragment;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.confirm_order_recycler_view)
    private RecyclerView recyclerView;

    @BoundView(R.id.et_mes)
    private EditText et_mes;

    @BoundView(R.id.tv_total)
    private TextView tv_total;

    @BoundView(R.id.tv_num)
    private TextView tv_num;

    @BoundView(isClick = true, value = R.id.ll_address)
    private LinearLayout ll_address;

    @BoundView(R.id.tv_name)
    private TextView tv_name;

    @BoundView(R.id.tv_phone)
    private TextView tv_phone;

    @BoundView(R.id.tv_address)
    private TextView tv_address;

    @BoundView(R.id.tv_no)
    private TextView tv_no;

    @BoundView(R.id.ll_exist)
    private LinearLayout ll_exist;

    @BoundView(isClick = true, value = R.id.tv_submit)
    private TextView tv_submit;

    @BoundView(isClick = true, value = R.id.ll_pei)
    private LinearLayout ll_pei;

    @BoundView(R.id.tv_expressid)
    private TextView tv_expressid;

    @BoundView(R.id.tv_postprice)
    private TextView tv_postprice;

    private ConfirmOrderAdapter confirmOrderAdapter;

    /**
     * Id of the delivery address sent on submit. A chosen address sets it, and every preview reply
     * then overwrites it with the server's address id, so an empty id there blocks submitting.
     */
    private String addressid = "";

    /**
     * Delivery method as last reported by the server, not as picked in the dialog. It stays empty
     * until the first preview returns, and while empty it blocks submitting.
     */
    private String expressid = "";

    /**
     * Each preview reply rewrites the address block only while this is empty.
     */
    private String modify_address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are touched only from onAsyLayoutInit onward, not here.
        setContentViewAsy(R.layout.activity_confirm_order);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        setTitleName("确认订单");

        recyclerView.setAdapter(confirmOrderAdapter = new ConfirmOrderAdapter(ConfirmOrderActivity.this));
        recyclerView.setLayoutManager(confirmOrderAdapter.verticalLayoutManager(ConfirmOrderActivity.this));

        Log.e("nums", getIntent().getStringExtra("nums"));
        // The first preview sends the intent's cart ids, sizes and counts with ordertype "1" and
        // an initial delivery code "2". The reply's expressid then decides which method label
        // shows.
        orderInsertPost.cartypeid = getIntent().getStringExtra("cartypeid");
        orderInsertPost.carid = getIntent().getStringExtra("ids");
        orderInsertPost.sizeid = getIntent().getStringExtra("sizeid");
        orderInsertPost.nums = getIntent().getStringExtra("nums");
        orderInsertPost.ordertype = "1";
        orderInsertPost.expressid = "2";
        orderInsertPost.execute();

        // This listener is static so the address screen can pass back a chosen address or ask for
        // a reload. It keeps a reference to this activity until another instance replaces it or
        // onDestroy clears it.
        refreshListListener = new RefreshListListener() {
            @Override
            public void Choice(String id, String enname, String mobile, String address, String explicitaddress) {
                // Only the id argument is used. The name, phone and address shown come from the
                // preview reply this triggers, which also recomputes the order for the new
                // address.
                addressid = id;
                tv_no.setVisibility(View.GONE);
                ll_exist.setVisibility(View.VISIBLE);
                orderInsertPost.cartypeid = getIntent().getStringExtra("cartypeid");
                orderInsertPost.carid = getIntent().getStringExtra("ids");
                orderInsertPost.sizeid = getIntent().getStringExtra("sizeid");
                orderInsertPost.nums = getIntent().getStringExtra("nums");
                orderInsertPost.ordertype = "1";
                // addressid stays on the shared request, so later refreshes and dialog picks reuse
                // this address.
                orderInsertPost.addressid = id;
                orderInsertPost.execute();
            }

            @Override
            public void refresh() {
                // Re-runs the preview without touching addressid or expressid, so whatever the
                // last request carried is sent again.
                orderInsertPost.cartypeid = getIntent().getStringExtra("cartypeid");
                orderInsertPost.carid = getIntent().getStringExtra("ids");
                orderInsertPost.sizeid = getIntent().getStringExtra("sizeid");
                orderInsertPost.nums = getIntent().getStringExtra("nums");
                orderInsertPost.ordertype = "1";
                orderInsertPost.execute();
            }
        };

    }

    /**
     * Created at construction, before onCreate, so onAsyLayoutInit can fill and run it. This one
     * instance is shared by all handlers.
     */
    private OrderInsertPost orderInsertPost = new OrderInsertPost(new AsyCallBack<OrderInsertPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, OrderInsertPost.Info info) throws Exception {
            // Branches on the request's current ordertype, so it must not change between execute
            // and the reply. Submit sets "2" and every other call sets "1".
            if (orderInsertPost.ordertype.equals("1")) {
                addressid = info.address.id;
                if (modify_address.equals("")) {
                    // An empty server address id shows the no-address hint instead of the address
                    // block.
                    if (info.address.id.equals("")) {
                        tv_no.setVisibility(View.VISIBLE);
                        ll_exist.setVisibility(View.GONE);
                    } else {
                        tv_no.setVisibility(View.GONE);
                        ll_exist.setVisibility(View.VISIBLE);
                        tv_name.setText(info.address.enname);
                        tv_phone.setText(info.address.mobile);
                        tv_address.setText(info.address.address);
                    }
                }

                // For example, totalcount 3 and totalprice 99 show "共3件，" and "￥99".
                tv_num.setText("共" + info.totalcount + "件，");
                tv_total.setText("￥" + info.totalprice);
                confirmOrderAdapter.setList(info.items);
                expressid = info.expressid;
                // Code "1" labels express delivery; any other code, including "2", labels
                // same-city delivery.
                if (info.expressid.equals("1")) {
                    tv_expressid.setText("快递配送");
                } else {
                    tv_expressid.setText("同城配送");
                }
                tv_postprice.setText("快递" + info.postprice);
            } else {
                // If paving is "1", the screen goes straight to the order list with type "1";
                // otherwise the new order's id and number go to the payment screen. Both paths
                // close this screen and the goods details screen, then ask the cart page to
                // reload.
                if (info.paving.equals("1")) {
                    BaseApplication.INSTANCE.finishActivity(ConfirmOrderActivity.class, GoodsDetailsActivity.class);
                    startActivity(new Intent(context, MyOrderActivity.class).putExtra("type", "1"));
                    // Any exception while reaching the cart page's callback is ignored, so the
                    // navigation already started is unaffected.
                    try {
                        ((ShoppingCartFragment.CarCallBack) getAppCallBack(ShoppingCartFragment.class)).onRefresh("");
                    } catch (Exception e) {

                    }
                } else {
                    startActivity(new Intent(context, ImmediatePayActivity.class).putExtra("orderid", info.orderid).putExtra("ordernum", info.ordernum));
                    BaseApplication.INSTANCE.finishActivity(ConfirmOrderActivity.class, GoodsDetailsActivity.class);
                    //刷新购物车
                    try {
                        ((ShoppingCartFragment.CarCallBack) getAppCallBack(ShoppingCartFragment.class)).onRefresh("");
                    } catch (Exception e) {

                    }
                }

            }
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_address:
                // Opens the address book; the chosen address comes back through
                // refreshListListener.Choice.
                startActivity(new Intent(context, AddressAdministrationActivity.class));
                break;
            case R.id.ll_pei:
                // The dialog starts on the current expressid. The picked code u goes into a new
                // preview, and expressid updates only when that reply arrives.
                new PeiSongDialog(context, expressid) {
                    @Override
                    public void onSelect(String u) {
                        orderInsertPost.cartypeid = getIntent().getStringExtra("cartypeid");
                        orderInsertPost.carid = getIntent().getStringExtra("ids");
                        orderInsertPost.sizeid = getIntent().getStringExtra("sizeid");
                        orderInsertPost.ordertype = "1";
                        orderInsertPost.nums = getIntent().getStringExtra("nums");
                        orderInsertPost.expressid = u;
                        orderInsertPost.execute();
                    }
                }.show();
                break;
            case R.id.tv_submit:
                // The address is checked before the delivery method, so with both missing only the
                // address prompt shows.
                if (TextUtils.isEmpty(addressid)) {
                    UtilToast.show("请选择收货地址");
                } else if (expressid.equals("")) {
                    UtilToast.show("请选择配送方式");
                } else {
                    orderInsertPost.cartypeid = getIntent().getStringExtra("cartypeid");
                    orderInsertPost.carid = getIntent().getStringExtra("ids");
                    orderInsertPost.sizeid = getIntent().getStringExtra("sizeid");
                    // ordertype "2" places the order, and remark is the trimmed note text. These
                    // values, including remark, stay on the shared request afterwards.
                    orderInsertPost.ordertype = "2";
                    orderInsertPost.remark = et_mes.getText().toString().trim();
                    orderInsertPost.addressid = addressid;
                    orderInsertPost.nums = getIntent().getStringExtra("nums");
                    orderInsertPost.expressid = expressid;
                    orderInsertPost.execute();
                }
                break;
        }
    }

    /**
     * Null before onAsyLayoutInit assigns it and after onDestroy clears it.
     */
    public static RefreshListListener refreshListListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A closed order screen must not take the address book's taps.
        refreshListListener = null;
    }

    /**
     * Inner, non-static class, so its implementations can call getIntent() and reach this
     * activity's fields and views.
     */
    public abstract class RefreshListListener {
        public abstract void Choice(String id, String enname, String mobile, String address, String explicitaddress);

        public abstract void refresh();
    }
}
