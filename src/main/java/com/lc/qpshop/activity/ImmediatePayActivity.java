/*
 * Pays an existing order chosen by the `orderid` intent extra. On start, `OrderOrderpayPost` loads
 * the price, order number, pay-password flag and bank account text. The row click handler records
 * the chosen method in `type_flay` (1 to 5) and moves the tick image. The confirm button then
 * dispatches on that code. 1 asks the server for WeChat prepay data and launches `WXPayUtils`. 2
 * fetches an Alipay order string for `MyALipayUtils`. 3 and 4 only record the pay way through
 * `OrderPaywayPost`. 5 records the pay way and then debits the balance with the entered password.
 */
package com.lc.qpshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.alipay.MyALipayUtils;
import com.lc.qpshop.conn.OrderOrderpayPost;
import com.lc.qpshop.conn.OrderPaywayPost;
import com.lc.qpshop.conn.RechargePayPost;
import com.lc.qpshop.conn.UserpayZfbsqPost;
import com.lc.qpshop.conn.WxPayPost;
import com.lc.qpshop.dialog.PassWordDialog;
import com.lc.qpshop.wxapi.WXPayUtils;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class ImmediatePayActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.ll_WeChat)
    private LinearLayout ll_WeChat;

    @BoundView(isClick = true, value = R.id.ll_Alipay)
    private LinearLayout ll_Alipay;

    @BoundView(isClick = true, value = R.id.ll_on_line)
    private LinearLayout ll_on_line;

    @BoundView(isClick = true, value = R.id.ll_off_line)
    private LinearLayout ll_off_line;

    @BoundView(isClick = true, value = R.id.ll_balance)
    private LinearLayout ll_balance;

    @BoundView(R.id.ll_hide)
    private LinearLayout ll_hide;

    /**
     * Payment method code: 1 WeChat, 2 Alipay, 3 on-line transfer, 4 off-line, 5 balance. It is
     * set only by `onClick`.
     */
    private int type_flay;

    @BoundView(R.id.tv_money)
    private TextView tv_money;
    @BoundView(R.id.tv_accounttitle)
    private TextView tv_accounttitle;
    @BoundView(R.id.tv_bankname)
    private TextView tv_bankname;
    @BoundView(R.id.tv_banknum)
    private TextView tv_banknum;

    private String ordernum;
    private String totalprice;
    private String orderid;
    //支付密码
    private String paypassword;

    private String AppId = "";
    private String PartnerId = "";
    private String PrepayId = "";
    private String integral_order_id = "";
    private String NonceStr = "";
    private String TimeStamp = "";
    private String Sign = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immediate_pay);
        setTitleName("立即支付");
        // Calling the click handler directly preselects WeChat, so `type_flay` starts at 1 with
        // its tick shown.
        onClick(ll_WeChat);

        orderid = getIntent().getStringExtra("orderid");
        // The same `orderid` is reused by every `OrderPaywayPost` and `RechargePayPost` made from
        // the confirm button.
        orderpayPost.orderid = orderid;
        orderpayPost.execute();

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // order info not loaded yet, or nothing to pay
                if (totalprice == null || totalprice.equals("0") || totalprice.equals("0.00")) {
                    return;
                }

                // `totalprice` and `ordernum` come from the order-info callback, so the server
                // values are what gets charged.
                if (type_flay == 1) {
                    // This screen sends "1" in `attach` and `passback_params`, while
                    // `ImmediatePayActivity2` sends "2" for the same fields. That lets the server
                    // tell the two payment flows apart.
                    wxPayPost.attach = "1";
                    wxPayPost.ordernum = ordernum;
                    wxPayPost.total_fee = totalprice;
                    wxPayPost.execute();
                } else if (type_flay == 2) {
                    userpayZfbsqPost.out_trade_no = ordernum;
                    userpayZfbsqPost.title = "示例商城";
                    userpayZfbsqPost.total_amount = totalprice;
                    userpayZfbsqPost.passback_params = "1";
                    userpayZfbsqPost.execute();
                } else if (type_flay == 3) {
                    // On-line transfer only reports the chosen way "3" to the server. A success
                    // opens the result screen and closes this one. `onEnd` shows the server's
                    // message.
                    new OrderPaywayPost(orderid, "3", new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int type, Object o) throws Exception {
                            super.onSuccess(toast, type, o);

                            startActivity(new Intent(context, PayResultActivity.class));
                            finish();
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            super.onEnd(toast, type);
                            UtilToast.show(toast);
                        }
                    }).execute();
                } else if (type_flay == 4) {
                    // Off-line payment follows the same path as way 3 with code "4", but no bank
                    // block is shown for it.
                    new OrderPaywayPost(orderid, "4", new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int type, Object o) throws Exception {
                            super.onSuccess(toast, type, o);

                            startActivity(new Intent(context, PayResultActivity.class));
                            finish();
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            super.onEnd(toast, type);
                            UtilToast.show(toast);
                        }
                    }).execute();
                } else if (type_flay == 5) {
                    // A `paypassword` flag of "1" from the order info means a payment password
                    // exists. Any other value only shows a prompt to set one.
                    if (paypassword.equals("1")) {
                        // Two chained requests. Way "5" is recorded first, and only its success
                        // sends the typed password through `RechargePayPost`. The result screen
                        // opens only after both succeed, and each step toasts its own server
                        // message when it ends.
                        dialog = new PassWordDialog(context) {
                            @Override
                            public void onPassWord(final String strPassword) {
                                new OrderPaywayPost(orderid, "5", new AsyCallBack() {
                                    @Override
                                    public void onSuccess(String toast, int type, Object o) throws Exception {
                                        super.onSuccess(toast, type, o);
                                        new RechargePayPost(orderid, strPassword, new AsyCallBack() {
                                            @Override
                                            public void onSuccess(String toast, int type, Object o) throws Exception {
                                                super.onSuccess(toast, type, o);

                                                startActivity(new Intent(context, PayResultActivity.class));
                                                finish();
                                            }

                                            @Override
                                            public void onEnd(String toast, int type) throws Exception {
                                                super.onEnd(toast, type);
                                                UtilToast.show(toast);
                                            }
                                        }).execute();
                                    }

                                    @Override
                                    public void onEnd(String toast, int type) throws Exception {
                                        super.onEnd(toast, type);
                                        UtilToast.show(toast);
                                    }
                                }).execute();

                            }
                        };
                        dialog.show();
                    } else {
                        UtilToast.show("请先设置支付密码");
                    }
                }
            }
        });
    }

    /**
     * Replaced with a new dialog each time balance payment is confirmed.
     */
    private PassWordDialog dialog;

    /**
     * Fills the screen from the order-pay info and stores the values the confirm button needs.
     * Until this succeeds, `totalprice` stays null and confirm does nothing.
     */
    private OrderOrderpayPost orderpayPost = new OrderOrderpayPost(new AsyCallBack<OrderOrderpayPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, OrderOrderpayPost.Info info) throws Exception {
            totalprice = info.totalprice;
            // Example: a price of "12.50" becomes "￥12.50". The span range 0 to 1 resizes only the
            // currency sign, to 17 px.
            Spannable spannable = new SpannableString("￥" + info.totalprice);
            spannable.setSpan(new AbsoluteSizeSpan(17), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_money.setText(spannable);

            tv_bankname.setText("银行名称：" + info.bankname);
            tv_accounttitle.setText("账户名称：" + info.accounttitle);
            tv_banknum.setText("银行账号：" + info.banknum);

            paypassword = info.paypassword;
            ordernum = info.ordernum;
        }
    });


    /**
     * The server response `s` is the signed Alipay order string, passed unchanged to `toALiPay`.
     * Its outcome comes back through `aLiPayBuilder`.
     */
    private UserpayZfbsqPost userpayZfbsqPost = new UserpayZfbsqPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            super.onSuccess(toast, type, s);

            // `aLiPayBuilder` is declared below this field, but it is read only when this callback
            // runs, after every field initializer has finished.
            MyALipayUtils myALipayUtils = aLiPayBuilder.build(true);
            myALipayUtils.toALiPay(ImmediatePayActivity.this, s);
        }
    });

    private WxPayPost wxPayPost = new WxPayPost(new AsyCallBack<WxPayPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, WxPayPost.Info info) throws Exception {
            super.onSuccess(toast, type, info);

            // The static `APP_ID` is set before launching, so other code reading
            // `WXPayUtils.APP_ID` sees this order's app id. Every signed value comes from the
            // server response; only the package value is fixed to "Sign=WXPay".
            WXPayUtils.APP_ID = info.appid;
            WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
            builder.setAppId(info.appid)
                    .setPartnerId(info.partnerid)
                    .setPrepayId(info.prepayid)
                    .setPackageValue("Sign=WXPay")
                    .setNonceStr(info.noncestr)
                    .setTimeStamp(info.timestamp)
                    .setSign(info.sign)
                    .build().toWXPayNotSign(ImmediatePayActivity.this, info.appid);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });

    /**
     * Alipay result handler shared by confirm presses. Success and failure both toast and close
     * the screen, without going to `PayResultActivity`.
     */
    MyALipayUtils.ALiPayBuilder aLiPayBuilder = new MyALipayUtils.ALiPayBuilder() {
        @Override
        protected void onSuccess() {
            super.onSuccess();
            UtilToast.show("支付成功");
            finish();
        }

        @Override
        protected void onFail(String code) {
            super.onFail(code);
            UtilToast.show("支付失败");
            finish();
        }
    };

    /**
     * Each row's third child (index 2) must be an `ImageView`. All five are reset to the unchosen
     * image before the clicked row is ticked, so at most one tick shows.
     */
    @Override
    public void onClick(View v) {
        ((ImageView) ll_WeChat.getChildAt(2)).setImageResource(R.mipmap.ljzf_unchoose);
        ((ImageView) ll_Alipay.getChildAt(2)).setImageResource(R.mipmap.ljzf_unchoose);
        ((ImageView) ll_on_line.getChildAt(2)).setImageResource(R.mipmap.ljzf_unchoose);
        ((ImageView) ll_off_line.getChildAt(2)).setImageResource(R.mipmap.ljzf_unchoose);
        ((ImageView) ll_balance.getChildAt(2)).setImageResource(R.mipmap.ljzf_unchoose);

        // The bank account block is hidden for every choice except on-line transfer (3), which
        // makes it visible again below.
        ll_hide.setVisibility(View.GONE);

        switch (v.getId()) {
            case R.id.ll_WeChat:
                type_flay = 1;
                ((ImageView) ll_WeChat.getChildAt(2)).setImageResource(R.mipmap.ljzf_choose);
                break;
            case R.id.ll_Alipay:
                type_flay = 2;
                ((ImageView) ll_Alipay.getChildAt(2)).setImageResource(R.mipmap.ljzf_choose);
                break;
            case R.id.ll_on_line:
                type_flay = 3;
                ((ImageView) ll_on_line.getChildAt(2)).setImageResource(R.mipmap.ljzf_choose);

                ll_hide.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_off_line:
                type_flay = 4;
                ((ImageView) ll_off_line.getChildAt(2)).setImageResource(R.mipmap.ljzf_choose);
                break;
            case R.id.ll_balance:
                type_flay = 5;
                ((ImageView) ll_balance.getChildAt(2)).setImageResource(R.mipmap.ljzf_choose);
                break;
        }
    }
}
