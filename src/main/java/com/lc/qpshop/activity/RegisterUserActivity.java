/*
 * Registers an ordinary user with a phone number, SMS code and password. The verification button
 * checks the phone and asks the server for a code through the reused postGetCode. The confirm
 * button repeats the phone check, requires the code and a ticked agreement, then builds a fresh
 * MemberRegisterPost, runs it and closes the screen on success. ll_image toggles the password
 * display and iv_choice toggles the agreement tick.
 */
package com.lc.qpshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.conn.MemberRegisterPost;
import com.lc.qpshop.conn.MemberSendSMSPost;
import com.lc.qpshop.view.MyAppPassword;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppGetVerification;

public class RegisterUserActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This field is bound to the appVerification view; its text is the SMS code sent on confirm.
     */
    @BoundView(value = R.id.appVerification)
    private EditText et_code;

    @BoundView(value = R.id.iv_choice, isClick = true)
    private ImageView iv_choice;

    @BoundView(value = R.id.et_phone)
    private EditText et_phone;

    @BoundView(value = R.id.appGetVerification, isClick = true)
    private AppGetVerification appGetVerification;

    @BoundView(value = R.id.tv_confirm, isClick = true)
    private TextView tv_confirm;

    @BoundView(value = R.id.tv_agreement, isClick = true)
    private TextView tv_agreement;

    @BoundView(value = R.id.tv_silvery, isClick = true)
    private TextView tv_silvery;

    @BoundView(value = R.id.ll_deal, isClick = true)
    private LinearLayout ll_deal;

    @BoundView(value = R.id.ll_image, isClick = true)
    private LinearLayout ll_image;

    @BoundView(value = R.id.image)
    private ImageView image;

    @BoundView(R.id.et_password)
    private MyAppPassword et_password;

    /**
     * Rewritten from et_phone on each verification or confirm tap.
     */
    private String phone;
    /**
     * Starts false and must be true before confirm sends anything.
     */
    private boolean type_flag = false;
    /**
     * Starts true to match the xgmm_close icon.
     */
    private boolean pass_flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user);
        setTitleName("注册");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appGetVerification:
                phone = et_phone.getText().toString();
                // This check comes first because substring(0, 1) throws on an empty string.
                if(TextUtils.isEmpty(phone)){
                    UtilToast.show("请输入手机号");
                    return;
                }
                // Only 11 characters with a leading "1" pass; a ten-character number, or an
                // 11-character one starting with "0", gets the format toast.
                if (phone.substring(0, 1).equals("1") && phone.length() == 11) {
                    postGetCode.mobile = phone;
                    // Uses the same key as merchant registration. One postGetCode object serves
                    // all taps, so its fields are reassigned before every execute.
                    postGetCode.key = "register_password";
                    postGetCode.execute();
                } else {
                    UtilToast.show("手机号码格式错误");
                }
                break;
            case R.id.tv_confirm:
                // The phone is read again here, so a number edited after the code was sent is the
                // one validated and submitted.
                String code = et_code.getText().toString();
                phone = et_phone.getText().toString();
                if(TextUtils.isEmpty(phone)){
                    UtilToast.show("请输入手机号");
                    return;
                }
                if (phone.substring(0, 1).equals("1") && phone.length() == 11) {
                    if (code.length() == 0) {
                        UtilToast.show("请输入验证码");
                        return;
                    }
                    if(!type_flag){
                        UtilToast.show("请阅读用户注册协议");
                        return;
                    }
                    try {
                        // Each valid tap creates a new request carrying the phone, the code and
                        // the password from et_password; unlike merchant registration, no
                        // invitation or licence is sent.
                        MemberRegisterPost memberRegisterPost = new MemberRegisterPost(phone, code, et_password.getTextString(null), new AsyCallBack() {
                            @Override
                            public void onSuccess(String toast, int type, Object t) throws Exception {
                                super.onSuccess(toast, type, t);
                                // Shows a fixed success toast, then closes the screen.
                                UtilToast.show("注册成功");
                                finish();
                            }

                            @Override
                            public void onEnd(String toast, int type) throws Exception {
                                // Shows the toast text the request ends with.
                                UtilToast.show(toast);
                            }
                        });
                        memberRegisterPost.execute();
                    } catch (Exception e) {
                    }
                } else {
                    UtilToast.show("手机号码格式错误");
                }
                break;
            case R.id.ll_image:
                pass_flag = !pass_flag;
                et_password.isPassword(pass_flag);
                image.setImageResource(pass_flag ? R.mipmap.xgmm_close : R.mipmap.open);
                break;
            case R.id.iv_choice:
                type_flag = !type_flag;
                ((ImageView) ll_deal.getChildAt(0)).setImageResource(type_flag?R.mipmap.pp_choose:R.mipmap.pp_unchoose);
                break;
            case R.id.tv_agreement:
                // Both links open WebActivity and differ only in the type extra.
                startActivity(new Intent(context,WebActivity.class).putExtra("type","1"));
                break;
            case R.id.tv_silvery:
                startActivity(new Intent(context,WebActivity.class).putExtra("type","14"));
                break;
        }

    }

    // 获取验证码
    private MemberSendSMSPost postGetCode = new MemberSendSMSPost(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object t) throws Exception {
            // The countdown starts only when the SMS request succeeds.
            appGetVerification.startCountDown();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }

    });

}
