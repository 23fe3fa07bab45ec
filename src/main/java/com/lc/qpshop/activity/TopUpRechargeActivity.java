/*
 * Tops up the account balance. It shows the "balance" extra, takes an amount and creates a
 * recharge order from it. When the order call succeeds, it opens ImmediatePayActivity2 with the
 * order number and amount from the response and closes itself. The server's message is shown when
 * the call ends. The detail link opens BillingDetailsActivity through startVerifyActivity.
 */
package com.lc.qpshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.conn.AccountRechargeinsertPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 描述：充值
 */
public class TopUpRechargeActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.tv_balance)
    private TextView tv_balance;
    @BoundView(R.id.tv_integral)
    private TextView tv_integral;
    @BoundView(isClick = true, value = R.id.tv_confirm)
    private TextView tv_confirm;
    @BoundView(R.id.et_recharge)
    private EditText et_recharge;
    @BoundView(isClick = true, value = R.id.tv_detailed)
    private TextView tv_detailed;
    private String money = "";
    private AccountRechargeinsertPost accountRechargeinsertPost = new AccountRechargeinsertPost(new AsyCallBack<AccountRechargeinsertPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, AccountRechargeinsertPost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // The amount passed on is info.jine from the server response, not the text typed here.
            startActivity(new Intent(context, ImmediatePayActivity2.class).putExtra("ordernum", info.ordernum)
                    .putExtra("totalprice", info.jine));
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
        setContentView(R.layout.activity_top_up_recharge);
        // The balance is shown exactly as received, with no formatting.
        tv_balance.setText(getIntent().getStringExtra("balance"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Only an empty box is rejected. The text is sent as typed, with no trimming or
                // number check here.
                money = et_recharge.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    UtilToast.show("请输入充值金额");
                } else {
                    //提交订单
                    accountRechargeinsertPost.jine = money;
                    accountRechargeinsertPost.execute();
                }
                break;
            case R.id.tv_detailed:
                startVerifyActivity(BillingDetailsActivity.class);
                break;

        }
    }
}
