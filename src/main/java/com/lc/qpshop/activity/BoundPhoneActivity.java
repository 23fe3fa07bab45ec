/*
 * Screen for binding a new phone number. The activity handles clicks for the get-code and confirm
 * widgets, and both branches apply the same check to the number: non-empty, starting with "1" and
 * exactly 11 characters. A valid number on get-code sends an SMS request with key "update_mobile"
 * and starts the countdown on success. Confirm also needs a non-empty code; it then sends
 * MemberUpdateMobilePost, closes the screen and asks MyFragment.refreshListListener, when set, to
 * refresh.
 */
package com.lc.qpshop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.conn.MemberSendSMSPost;
import com.lc.qpshop.conn.MemberUpdateMobilePost;
import com.lc.qpshop.fragment.MyFragment;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppGetVerification;

public class BoundPhoneActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.et_phone)
    private EditText et_phone;
    @BoundView(R.id.appVerification)
    private EditText et_code;
    /**
     * This widget and tv_confirm are marked isClick = true, and their ids are the two cases
     * handled in onClick.
     */
    @BoundView(isClick = true, value = R.id.appGetVerification)
    private AppGetVerification appGetVerification;
    @BoundView(isClick = true, value = R.id.tv_confirm)
    private TextView tv_confirm;
    private String phone;

    /**
     * One request object is reused for every code request, and mobile and key are overwritten
     * before each execute.
     */
    private MemberSendSMSPost postGetCode = new MemberSendSMSPost(new AsyCallBack() {

        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            // The countdown starts only when the SMS request succeeds. onEnd shows the server's
            // toast in either case.
            appGetVerification.startCountDown();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }

    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound_phone);
        setTitleName("绑定手机号");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appGetVerification:
                phone = et_phone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    UtilToast.show("请输入手机号");
                } else if (phone.substring(0, 1).equals("1") && phone.length() == 11) {
                    postGetCode.mobile = phone;
                    postGetCode.key = "update_mobile";
                    postGetCode.execute();
                } else {
                    UtilToast.show("手机号码格式错误");
                }
                break;
            case R.id.tv_confirm:
                String code = et_code.getText().toString();
                phone = et_phone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    UtilToast.show("请输入手机号");
                } else if (phone.substring(0, 1).equals("1") && phone.length() == 11) {
                    if (code.length() == 0) {
                        UtilToast.show("请输入验证码");
                    } else {
                        // A new request is built for each confirm tap with the current phone and
                        // code.
                        new MemberUpdateMobilePost(phone, code, new AsyCallBack() {
                            @Override
                            public void onSuccess(String toast, int type, Object o) throws Exception {
                                super.onSuccess(toast, type, o);
                                finish();
                                // The listener is static and may be null, so it is checked before
                                // refresh is called.
                                if (MyFragment.refreshListListener != null)
                                    MyFragment.refreshListListener.refresh();
                            }

                            @Override
                            public void onEnd(String toast, int type) throws Exception {
                                super.onEnd(toast, type);
                                UtilToast.show(toast);
                            }
                        }).execute();
                    }
                } else {
                    UtilToast.show("手机号码格式错误");
                }
                break;
        }
    }
}
