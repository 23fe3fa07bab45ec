/*
 * Lets the user set or change a payment password. A stored flag picks the title and prompt, and
 * submit sends the entered password. Success stores the flag as "1", so later visits show the
 * change wording.
 */
package com.lc.qpshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.R;
import com.lc.qpshop.conn.MemberPaypasswordPost;
import com.lc.qpshop.view.MyAppPassword;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class PaymentCodeActivity extends BaseActivity {
    @BoundView(R.id.et_password)
    private MyAppPassword et_password;
    @BoundView(R.id.tv_submit)
    private TextView tv_submit;
    @BoundView(R.id.tv_name)
    private TextView tv_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_code);
        // "0" shows the set-password wording; any other stored value shows the change wording.
        if(BaseApplication.BasePreferences.readIsPass().equals("0")){
            setTitleName("支付密码");
            tv_name.setText("请设置支付密码");
        }else{
            setTitleName("修改支付密码");
            tv_name.setText("请修改支付密码");
        }
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // getTextString runs inside the try, so an exception it raises is printed and
                    // no request is sent.
                    new MemberPaypasswordPost(et_password.getTextString(null), new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int type, Object o) throws Exception {
                            // Saving "1" makes the next visit choose the change-password branch
                            // above.
                            BaseApplication.BasePreferences.saveIsPass("1");
                            finish();
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            UtilToast.show(toast);
                        }
                    }).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
