/*
 * Pays by WeChat or Alipay for an amount and order number passed in through the `ordernum` and
 * `totalprice` intent extras, without loading anything from the server first. The price is shown
 * with a smaller currency sign, and `onClick` records the chosen method in `type_flay`. The
 * confirm button starts the matching server request with the "2" marker. Its callback hands the
 * server reply to `WXPayUtils` or `MyALipayUtils`. Alipay success or failure toasts and closes the
 * screen.
 */
package com.lc.qpshop.activity;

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
import com.lc.qpshop.conn.UserpayZfbsqPost;
import com.lc.qpshop.conn.WxPayPost;
import com.lc.qpshop.dialog.PassWordDialog;
import com.lc.qpshop.wxapi.WXPayUtils;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class ImmediatePayActivity2 extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.ll_WeChat)
    private LinearLayout ll_WeChat;
    @BoundView(isClick = true, value = R.id.ll_Alipay)
    private LinearLayout ll_Alipay;

    @BoundView(R.id.tv_money)
    private TextView tv_money;
    private String totalprice;

    @BoundView(isClick = true, value = R.id.ll_on_line)
    private LinearLayout ll_on_line;
    @BoundView(isClick = true, value = R.id.ll_off_line)
    private LinearLayout ll_off_line;
    @BoundView(isClick = true, value = R.id.ll_balance)
    private LinearLayout ll_balance;
    private String orderid;
    private String paypassword;
    @BoundView(R.id.tv_accounttitle)
    private TextView tv_accounttitle;
    @BoundView(R.id.tv_bankname)
    private TextView tv_bankname;
    @BoundView(R.id.tv_banknum)
    private TextView tv_banknum;

    /**
     * 1 means WeChat and 2 means Alipay, the only codes `onClick` sets here.
     */
    private int type_flay;

    private String AppId = "";
    private String PartnerId = "";
    private String PrepayId = "";
    private String integral_order_id = "";
    private String NonceStr = "";
    private String TimeStamp = "";
    private String Sign = "";

    @BoundView(R.id.ll_hide)
    private LinearLayout ll_hide;
    private PassWordDialog dialog;

    private String ordernum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immediate_pay2);
        setTitleName("立即支付");
        // Calling the click handler directly preselects WeChat, so confirm works without a manual
        // choice.
        onClick(ll_WeChat);

        ordernum = getIntent().getStringExtra("ordernum");
        // Both values are used exactly as passed in. If the price extra is missing, the label
        // reads "￥null".
        totalprice = getIntent().getStringExtra("totalprice");

        // Example: "30.00" becomes "￥30.00", and the 17 px span covers only the first character.
        Spannable spannable = new SpannableString("￥" + totalprice);
        spannable.setSpan(new AbsoluteSizeSpan(17), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_money.setText(spannable);

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only WeChat (1) and Alipay (2) start a payment, and there is no zero-amount
                // check.
                if (type_flay == 1) {
                    // The "2" in `attach` and `passback_params` separates this flow from
                    // `ImmediatePayActivity`, which sends "1".
                    wxPayPost.attach = "2";
                    wxPayPost.ordernum = ordernum;
                    wxPayPost.total_fee = totalprice;
                    wxPayPost.execute();
                } else if (type_flay == 2) {
                    userpayZfbsqPost.out_trade_no = ordernum;
                    userpayZfbsqPost.title = "示例商城";
                    userpayZfbsqPost.total_amount = totalprice;
                    userpayZfbsqPost.passback_params = "2";
                    userpayZfbsqPost.execute();
                }
            }
        });
    }

    /**
     * The returned string `s` is the Alipay order string. `aLiPayBuilder` is read only when the
     * callback runs, after every field initializer has finished.
     */
    private UserpayZfbsqPost userpayZfbsqPost = new UserpayZfbsqPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            super.onSuccess(toast, type, s);

            MyALipayUtils myALipayUtils = aLiPayBuilder.build(true);
            myALipayUtils.toALiPay(ImmediatePayActivity2.this, s);
        }
    });

    private WxPayPost wxPayPost = new WxPayPost(new AsyCallBack<WxPayPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, WxPayPost.Info info) throws Exception {
            super.onSuccess(toast, type, info);

            // `APP_ID` is stored statically before launch. All signed values come from the server
            // reply except the fixed package value "Sign=WXPay".
            WXPayUtils.APP_ID = info.appid;
            WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
            builder.setAppId(info.appid)
                    .setPartnerId(info.partnerid)
                    .setPrepayId(info.prepayid)
                    .setPackageValue("Sign=WXPay")
                    .setNonceStr(info.noncestr)
                    .setTimeStamp(info.timestamp)
                    .setSign(info.sign)
                    .build().toWXPayNotSign(ImmediatePayActivity2.this, info.appid);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });

    /**
     * Closes the screen after either outcome, showing a success or failure toast.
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
     * Only the WeChat and Alipay ticks are reset, and the bank block is always hidden here. Child
     * index 2 of each row must be an `ImageView`.
     */
    @Override
    public void onClick(View v) {
        ((ImageView) ll_WeChat.getChildAt(2)).setImageResource(R.mipmap.ljzf_unchoose);
        ((ImageView) ll_Alipay.getChildAt(2)).setImageResource(R.mipmap.ljzf_unchoose);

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
        }
    }
}
