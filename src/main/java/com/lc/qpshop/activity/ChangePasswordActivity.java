/*
 * One screen handles both changing a password and resetting a forgotten one, chosen by the "type"
 * extra: "change" selects the change flow, and any other value selects the forgotten-password
 * flow. The code button checks the phone number and sends an SMS request with key
 * "update_password". The submit button also checks the code, then copies phone, code and both
 * password fields into the matching request. On success, either request clears the stored user id,
 * closes this screen and AccountSettingActivity, and asks MainActivity to show home. The eye icons
 * toggle whether each password field hides its text.
 */
package com.lc.qpshop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.R;
import com.lc.qpshop.conn.MemberForgetPassword;
import com.lc.qpshop.conn.MemberPasswordPost;
import com.lc.qpshop.conn.MemberSendSMSPost;
import com.lc.qpshop.view.MyAppPassword;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppGetVerification;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.tv_edit)
    private TextView tv_edit;
    @BoundView(R.id.ap_password)
    private MyAppPassword ap_password;
    @BoundView(R.id.ap_new_password)
    private MyAppPassword ap_new_password;
    @BoundView(R.id.et_code)
    private EditText et_code;
    @BoundView(isClick = true, value = R.id.appGetVerification)
    private AppGetVerification appGetVerification;
    @BoundView(R.id.et_phone)
    private EditText et_phone;
    @BoundView(isClick = true, value = R.id.image_1)
    private ImageView image_1;
    @BoundView(isClick = true, value = R.id.image_2)
    private ImageView image_2;
    @BoundView(isClick = true, value = R.id.ll_password_1)
    private LinearLayout ll_password_1;
    @BoundView(isClick = true, value = R.id.ll_password_2)
    private LinearLayout ll_password_2;
    @BoundView(isClick = true, value = R.id.ll_image_1)
    private LinearLayout ll_image_1;
    @BoundView(isClick = true, value = R.id.ll_image_2)
    private LinearLayout ll_image_2;
    private boolean isSelect1 = false;
    private boolean isSelect2 = false;

    private String actionType = "";

    private String phone="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // getStringExtra returns null when the extra is absent, and the equals call would then
        // throw, so callers must always pass "type".
        actionType = getIntent().getStringExtra("type");
        if (actionType.equals("change")) {
            setTitleName("修改密码");
        } else {
            setTitleName("忘记密码");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appGetVerification:
                phone = et_phone.getText().toString();
                try {
                    // The return value is unused; if the call throws, the catch below skips the
                    // SMS request.
                    ap_password.getTextString(ap_new_password);
                    String type = "update_password";
                    if (TextUtils.isEmpty(phone)) {
                        UtilToast.show("请输入手机号");
                    } else if (!(phone.substring(0, 1).equals("1") && phone.length() == 11)) {
                        UtilToast.show("手机号码格式错误");
                    } else {
                        if (actionType.equals("change")) {
                            postGetCode.mobile = phone;
                            postGetCode.key = type;
                            postGetCode.execute();
                        } else {
                            postGetCode.mobile = phone;
                            postGetCode.key = type;
                            postGetCode.execute();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.tv_edit:
                phone = et_phone.getText().toString();
                String code = et_code.getText().toString();
                try {
                    // As in the code branch, an exception here skips both the checks and the
                    // request.
                    ap_password.getTextString(ap_new_password);
                    if (TextUtils.isEmpty(phone)) {
                        UtilToast.show("请输入手机号");
                    } else if (!(phone.substring(0, 1).equals("1") && phone.length() == 11)) {
                        UtilToast.show("手机号码格式错误");
                    } else if (code.length() == 0) {
                        UtilToast.show("请输入验证码");
                    } else {
                        if (actionType.equals("change")) {
                            memberPasswordPost.code = code;
                            memberPasswordPost.mobile = phone;
                            // getTextString(null) supplies the field text; both flows send the
                            // same four values.
                            memberPasswordPost.newpassword = ap_new_password.getTextString(null);
                            memberPasswordPost.password = ap_password.getTextString(null);
                            memberPasswordPost.execute();
                        } else {
                            memberForgetPassword.code = code;
                            memberForgetPassword.mobile = phone;
                            memberForgetPassword.newpassword = ap_new_password.getTextString(null);
                            memberForgetPassword.password = ap_password.getTextString(null);
                            memberForgetPassword.execute();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_image_1:
            case R.id.image_1:
                // Each toggle flips its own flag, and select then applies the matching icon and
                // visibility to the paired field.
                if (isSelect1) {
                    isSelect1 = false;
                } else {
                    isSelect1 = true;
                }
                select(isSelect1, ll_password_1, ll_image_1);
                break;
            case R.id.ll_image_2:
            case R.id.image_2:
                if (isSelect2) {
                    isSelect2 = false;
                } else {
                    isSelect2 = true;
                }
                select(isSelect2, ll_password_2, ll_image_2);
                break;
        }
    }

    /**
     * Assumes the first child of ll_image is an ImageView and the first child of ll_password is a
     * MyAppPassword. Selected shows the open icon and calls isPassword(false), so the text is
     * shown in plain form.
     */
    private void select(boolean isSelect, LinearLayout ll_password, LinearLayout ll_image) {
        ((ImageView) (ll_image.getChildAt(0))).setImageResource(isSelect ? R.mipmap.open : R.mipmap.xgmm_close);
        ((MyAppPassword)ll_password.getChildAt(0)).isPassword(!isSelect);
    }

    /**
     * 修改密码
     */
    private MemberPasswordPost memberPasswordPost = new MemberPasswordPost(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object t) throws Exception {
            // Saves an empty user id, then closes both screens. The cast to NavigationCallBack and
            // the onHome call are wrapped so a failure there does not stop the screens from
            // closing.
            BaseApplication.BasePreferences.saveUserId("");
            BaseApplication.INSTANCE.finishActivity(ChangePasswordActivity.class, AccountSettingActivity.class);
            try {
                ((MainActivity.NavigationCallBack) BaseApplication.INSTANCE.getAppCallBack(MainActivity.class)).onHome();
            } catch (Exception e) {
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Shows the request's toast text after it ends.
            UtilToast.show(toast);
        }
    });

    /**
     * 忘记密码
     */

    private MemberForgetPassword memberForgetPassword = new MemberForgetPassword(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object t) throws Exception {
            // Runs the base onSuccess first; the rest matches the change-password callback.
            super.onSuccess(toast, type, t);
            BaseApplication.BasePreferences.saveUserId("");
            BaseApplication.INSTANCE.finishActivity(ChangePasswordActivity.class, AccountSettingActivity.class);
            try {
                ((MainActivity.NavigationCallBack) BaseApplication.INSTANCE.getAppCallBack(MainActivity.class)).onHome();
            } catch (Exception e) {
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private MemberSendSMSPost postGetCode = new MemberSendSMSPost(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object t) throws Exception {
            // The countdown starts only after a successful send, so a failed send leaves the
            // button usable.
            appGetVerification.startCountDown();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
}
