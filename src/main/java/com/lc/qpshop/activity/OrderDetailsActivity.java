/*
 * Shows one order's details. onCreate reads the order id from the launching intent and runs the
 * info request. That request's success callback fills the address, totals, time rows, payment and
 * delivery rows, status label, goods list and bottom actions. The bottom bar's buttons start
 * further requests or screens for the same order id; cancel, offline payment and confirm-receipt
 * close this screen on success and ask the order list screen to reload. A static listener, set
 * after a successful load and cleared in onDestroy, lets other code re-run the request to refresh
 * this screen, and a countdown timer runs only when the status code is "1".
 */
package com.lc.qpshop.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.adapter.OrderDetailsAdapter;
import com.lc.qpshop.conn.MyOrderGetGoodsPost;
import com.lc.qpshop.conn.MyOrderVerificationPost;
import com.lc.qpshop.conn.MyorderCancelgoodsPost;
import com.lc.qpshop.conn.MyorderInfoPost2;
import com.lc.qpshop.conn.OrderOffPayPost;
import com.lc.qpshop.dialog.RefundDialog;
import com.lc.qpshop.view.OrderFunctionBar;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

/**
 * 订单详情
 */

public class OrderDetailsActivity extends BaseActivity {
    @BoundView(R.id.tv_address)
    private TextView tv_address;
    @BoundView(R.id.tv_phone)
    private TextView tv_phone;
    @BoundView(R.id.ll_wuliu)
    private LinearLayout ll_wuliu;
    @BoundView(R.id.tv_name)
    private TextView tv_name;
    @BoundView(R.id.tv_status)
    private TextView tv_status;
    /**
     * Countdown to the payment deadline; it is created only for status "1" and cancelled in
     * onDestroy.
     */
    private CountDownTimer timer;
    @BoundView(R.id.order_details_recycler_view)
    private RecyclerView recyclerView;
    @BoundView(R.id.order_details_function)
    private OrderFunctionBar orderFunctionBar;
    @BoundView(isClick = true, value = R.id.tv_count_down)
    private TextView tv_count_down;
    @BoundView(R.id.tv_total)
    private TextView tv_total;
    @BoundView(R.id.tv_title1)
    private TextView tv_title1;
    @BoundView(R.id.tv_title2)
    private TextView tv_title2;
    @BoundView(R.id.tv_title3)
    private TextView tv_title3;
    @BoundView(R.id.tv_title4)
    private TextView tv_title4;
    @BoundView(R.id.tv_title5)
    private TextView tv_title5;
    @BoundView(R.id.tv_title6)
    private TextView tv_title6;
    @BoundView(R.id.tv_title7)
    private TextView tv_title7;
    @BoundView(R.id.tv_title8)
    private TextView tv_title8;
    @BoundView(R.id.tv_title9)
    private TextView tv_title9;
    @BoundView(R.id.tv_title10)
    private TextView tv_title10;
    @BoundView(R.id.tv_mes)
    private TextView tv_mes;
    private ArrayList<AppRecyclerAdapter.Item> mList = new ArrayList<>();
    private OrderDetailsAdapter orderDetailsAdapter;
    /**
     * Static so other screens can reach it. It is null until the first successful load and reset
     * to null in onDestroy; calling refresh re-runs the info request for this order.
     */
    public static RefreshListListener refreshListListener;
    /**
     * Order id from the intent's "orderid" extra; every action button and the refresh listener use
     * it.
     */
    private String orderid = "";
    private ClipboardManager mClipboardManager;
    @BoundView(R.id.rl_bottom)
    private RelativeLayout rl_bottom;
    @BoundView(isClick = true, value = R.id.tv_copy)
    private TextView tv_copy;
    /**
     * Last loaded order, read later by the copy button and by the countdown timer.
     */
    private MyorderInfoPost2.Info mInfo;
    /**
     * One request object serves the first load and every refresh, and its callback rebuilds the
     * whole screen from each response.
     */
    private MyorderInfoPost2 myorderInfoPost = new MyorderInfoPost2(new AsyCallBack<MyorderInfoPost2.Info>() {
        @Override
        public void onSuccess(String toast, int type, MyorderInfoPost2.Info info) throws Exception {
            mInfo = info;
            tv_name.setText(info.enname);
            tv_phone.setText(info.mobile);
            tv_address.setText(info.address);
            tv_total.setText("共计" + info.totalnums + "件商品合计：￥" + info.totalprice);
            tv_title1.setText("订单编号：" + info.ordernum);
            tv_title3.setText("下单时间：" + info.create_time);
            // A value of "0" marks a time that has not happened yet, so its row is hidden; the
            // post, over and tui times below follow the same rule.
            if (info.pay_time.equals("0")) {
                tv_title4.setVisibility(View.GONE);
            } else {
                tv_title4.setText("支付时间：" + info.pay_time);
            }
            tv_mes.setText(info.remark);

            // This runs after the pay-time check, so codes "3" and "4" hide the pay-time row even
            // when a time was sent; an unlisted code leaves the row with its layout text.
            if (info.postway.equals("0")) {
                tv_title2.setVisibility(View.GONE);
            } else if (info.postway.equals("1")) {
                tv_title2.setText("支付方式：微信");
            } else if (info.postway.equals("2")) {
                tv_title2.setText("支付方式：支付宝");
            } else if (info.postway.equals("3")) {
                tv_title2.setText("支付方式：线下");
                tv_title4.setVisibility(View.GONE);
            } else if (info.postway.equals("4")) {
                tv_title2.setText("支付方式：货到付款");
                tv_title4.setVisibility(View.GONE);
            } else if (info.postway.equals("5")) {
                tv_title2.setText("支付方式：余额支付");
            }

            if (info.post_time.equals("0")) {
                tv_title5.setVisibility(View.GONE);
            } else {
                tv_title5.setText("发货时间：" + info.post_time);
            }
            if (info.over_time.equals("0")) {
                tv_title6.setVisibility(View.GONE);
            } else {
                tv_title6.setText("完成时间：" + info.over_time);
            }
            if (info.tui_time.equals("0")) {
                tv_title10.setVisibility(View.GONE);
            } else {
                tv_title10.setText("退货申请：" + info.tui_time);
            }

            // Maps the status code to a label and shows the logistics block only for codes "3" to
            // "7" and "55"; codes "9", "99" and "55" reuse the labels of "2", "1" and "5".
            if (info.checkinfo.equals("1")) {
                tv_status.setText("待支付");
                ll_wuliu.setVisibility(View.GONE);
            } else if (info.checkinfo.equals("2")) {
                tv_status.setText("待发货");
                ll_wuliu.setVisibility(View.GONE);
            } else if (info.checkinfo.equals("3")) {
                tv_status.setText("待收货");
                ll_wuliu.setVisibility(View.VISIBLE);
            } else if (info.checkinfo.equals("4")) {
                tv_status.setText("已发货");
                ll_wuliu.setVisibility(View.VISIBLE);
            } else if (info.checkinfo.equals("5")) {
                tv_status.setText("已完成");
                ll_wuliu.setVisibility(View.VISIBLE);
            } else if (info.checkinfo.equals("6")) {
                tv_status.setText("退货中");
                ll_wuliu.setVisibility(View.VISIBLE);
            } else if (info.checkinfo.equals("7")) {
                tv_status.setText("已退货");
                ll_wuliu.setVisibility(View.VISIBLE);
            } else if (info.checkinfo.equals("8")) {
                tv_status.setText("已取消");
                ll_wuliu.setVisibility(View.GONE);
            } else if (info.checkinfo.equals("9")) {
                tv_status.setText("待发货");
                ll_wuliu.setVisibility(View.GONE);
            } else if (info.checkinfo.equals("99")) {
                tv_status.setText("待支付");
                ll_wuliu.setVisibility(View.GONE);
            } else if (info.checkinfo.equals("55")) {
                tv_status.setText("已完成");
                ll_wuliu.setVisibility(View.VISIBLE);
            }

            // Any postmode other than "1" is shown as same-city delivery, with distance and
            // estimated minutes in place of courier and tracking number.
            if (info.postmode.equals("1")) {
                tv_title7.setText("配送方式：快递邮寄");
                tv_title8.setText("物流单位：" + info.postcompany);
                tv_title9.setText("物流单号：" + info.postnums);
            } else {
                tv_title7.setText("配送方式：同城配送");
                tv_title8.setText("配送距离：" + info.distance + "公里");
                tv_title9.setText("预计送达时间：" + info.estmate + "分钟");
            }

            // There are three bottom layouts. Status "1" shows the pay button with its countdown
            // instead of the function bar, codes "5" to "8" hide the bottom area, and every other
            // code, "55" included, shows the function bar configured by the status code.
            if (info.checkinfo.equals("1")) {
                tv_count_down.setVisibility(View.VISIBLE);
                orderFunctionBar.setVisibility(View.GONE);
                // timedeff is taken as seconds and the timer ticks once a second, so a value of
                // 300 gives five minutes of ticks.
                timer = new CountDownTimer(mInfo.timedeff * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        long oneMinute = 60 * 1000;//一分钟
                        // Splits the remaining time into minutes and seconds; for example, 125000
                        // ms gives min 2 and second 5, shown as 2:5.
                        long min = millisUntilFinished / oneMinute;
                        long second = (millisUntilFinished - 60 * min * 1000) / 1000;
                        tv_count_down.setText("立即支付（" + min + ":" + second + "）");
                    }

                    @Override
                    public void onFinish() {
                        tv_count_down.setText("done!");
                    }
                }.start();
            } else if (info.checkinfo.equals("5") || info.checkinfo.equals("6") || info.checkinfo.equals("7") || info.checkinfo.equals("8")) {
                rl_bottom.setVisibility(View.GONE);
            } else {
                rl_bottom.setVisibility(View.VISIBLE);
                tv_count_down.setVisibility(View.GONE);
                orderFunctionBar.setVisibility(View.VISIBLE);
                orderFunctionBar.setType(info.checkinfo);
            }

            // Replaces the goods rows with the order's item list.
            orderDetailsAdapter.setList(info.mList);

            // The listener is assigned inside the success callback, so it exists only after a load
            // has succeeded.
            refreshListListener = new RefreshListListener() {
                @Override
                public void refresh() {
                    myorderInfoPost.orderid = orderid;
                    myorderInfoPost.execute();
                }
            };
        }
    });

    /**
     * The adapter must be set before the request runs, because the success callback writes into
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        setTitleName("订单详情");
        recyclerView.setAdapter(orderDetailsAdapter = new OrderDetailsAdapter(this));
        recyclerView.setLayoutManager(orderDetailsAdapter.verticalLayoutManager(this));

        // getStringExtra returns null when the extra is missing, so orderid can be null here
        // despite its empty default.
        orderid = getIntent().getStringExtra("orderid");
        myorderInfoPost.orderid = orderid;
        myorderInfoPost.execute();
        mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label only describes the clip. The copied text is the tracking number shown.
                ClipData mClipData = ClipData.newPlainText("copy from demo", mInfo.postnums);
                mClipboardManager.setPrimaryClip(mClipData);
                UtilToast.show("复制成功");
            }
        });
        // The pay button closes this screen before opening the payment screen for the same order,
        // so going back does not return here.
        tv_count_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilToast.show("立即支付");
                finish();
                startActivity(new Intent(context, ImmediatePayActivity.class).putExtra("orderid", orderid));
            }
        });
        orderFunctionBar.setOnOrderFunctionCallBack(new OrderFunctionBar.OnOrderFunctionCallBack() {
            @Override
            public void onCancel() {
                // On success this screen closes and the order list reloads if its listener is
                // registered; onEnd shows the message the request returned.
                new MyorderCancelgoodsPost(orderid, new AsyCallBack() {
                    @Override
                    public void onSuccess(String toast, int type, Object o) throws Exception {
                        super.onSuccess(toast, type, o);
                        finish();
                        if (MyOrderActivity.refreshListListener != null) {
                            MyOrderActivity.refreshListListener.refresh();
                        }
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                        UtilToast.show(toast);
                    }
                }).execute();
            }

            @Override
            public void onPay() {

            }

            @Override
            public void onRefund() {

            }

            @Override
            public void onFuKuan() {
                // Follows the same close-and-reload pattern as cancel and passes the fixed
                // argument "3" along with the order id.
                new OrderOffPayPost(orderid, "3", new AsyCallBack() {
                    @Override
                    public void onSuccess(String toast, int type, Object o) throws Exception {
                        super.onSuccess(toast, type, o);
                        finish();
                        if (MyOrderActivity.refreshListListener != null) {
                            MyOrderActivity.refreshListListener.refresh();
                        }
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                        UtilToast.show(toast);
                    }
                }).execute();
            }

            @Override
            public void onLogistics() {
                // Opens the logistics screen for this order and leaves this one open.
                context.startActivity(new Intent(context, LookLogisticsActivity.class).putExtra("orderid", orderid));
            }

            @Override
            public void onTake() {
                // Confirm-receipt follows the same close-and-reload pattern as cancel.
                new MyOrderGetGoodsPost(orderid, new AsyCallBack() {
                    @Override
                    public void onSuccess(String toast, int type, Object o) throws Exception {
                        super.onSuccess(toast, type, o);
                        finish();
                        if (MyOrderActivity.refreshListListener != null) {
                            MyOrderActivity.refreshListListener.refresh();
                        }
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                        UtilToast.show(toast);
                    }
                }).execute();
            }

            @Override
            public void onEvaluate() {
                context.startActivity(new Intent(context, EvaluateListActivity.class).putExtra("orderid", orderid));
            }

            @Override
            public void onPoorGoods() {
                // Asks the server whether a return is allowed before opening the return form; when
                // isretreat is "0", a dialog shows the web_retreat text instead.
                new MyOrderVerificationPost(new AsyCallBack<MyOrderVerificationPost.Info>() {
                    @Override
                    public void onSuccess(String toast, int type, MyOrderVerificationPost.Info info) throws Exception {
                        if (info.isretreat.equals("0")) {//是 不可申请退货
                            new RefundDialog(context, info.web_retreat).show();
                        } else {
                            context.startActivity(new Intent(context, ReturnRequestActivity.class)
                            .putExtra("orderid", orderid));
                        }
                    }
                }).execute();

            }

            @Override
            public void onRefundDetails() {

            }
        });

    }

    /**
     * A non-static inner class, so every instance holds a reference to this activity.
     */
    public abstract class RefreshListListener {
        public abstract void refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer stays null unless the loaded order had status "1". It keeps counting while another
        // screen covers this one and stops with the screen.
        if (timer != null) {
            timer.cancel();
        }
        // Clears the static listener so it no longer keeps this destroyed activity reachable or
        // re-runs its request.
        refreshListListener = null;
    }
}
