/*
 * Handles the login screen by routing every tap through one onClick switch, which opens the
 * registration, password-recovery or agreement pages, toggles password visibility and agreement
 * acceptance, and on confirm checks the phone number before sending the shared memberLoginPost
 * request. On a code of 200 the request's callback stores the returned phone and user id in the
 * application preferences and asks the home and profile fragments to refresh through their static
 * listeners. It then switches the main screen to its home tab and closes this activity. pass_flag
 * and type_flag hold toggle state between clicks, and type_flag must be true for a login to be
 * sent.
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

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.R;
import com.lc.qpshop.conn.MemberLoginPost;
import com.lc.qpshop.fragment.HomeFragment;
import com.lc.qpshop.fragment.MyFragment;
import com.lc.qpshop.view.MyAppPassword;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 描述：登录页
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.tv_merchant)

    private TextView tv_merchant;
    @BoundView(isClick = true, value = R.id.tv_user)
    private TextView tv_user;
    @BoundView(isClick = true, value = R.id.tv_confirm)
    private TextView tv_confirm;
    @BoundView(isClick = true, value = R.id.ll_image)
    private LinearLayout ll_image;
    @BoundView(R.id.et_password)
    private MyAppPassword et_password;
    @BoundView(R.id.image)
    private ImageView image;
    @BoundView(isClick = true, value = R.id.tv_forget_password)
    private TextView tv_forget_password;
    @BoundView(R.id.et_phone)
    private EditText et_phone;
    @BoundView(isClick = true, value = R.id.iv_choice)
    private ImageView iv_choice;
    @BoundView(isClick = true, value = R.id.ll_deal)
    private LinearLayout ll_deal;
    @BoundView(isClick = true, value = R.id.tv_agreement)
    private TextView tv_agreement;
    @BoundView(isClick = true, value = R.id.tv_silvery)
    private TextView tv_silvery;
    /**
     * True while the password is masked; it starts masked and flips on each tap of ll_image, and
     * the eye icon follows it.
     */
    private boolean pass_flag = true;
    /**
     * True while the agreement is accepted; it starts accepted, and while it is false confirm
     * shows a toast and sends nothing.
     */
    private boolean type_flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitleName("登录");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_merchant:
                startVerifyActivity(RegisterMerchantActivity.class);
                break;
            case R.id.tv_user:
                startVerifyActivity(RegisterUserActivity.class);
                break;
            case R.id.tv_confirm:
                String phone = et_phone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    UtilToast.show("请输入手机号");
                    break;
                }
                // The empty check above guarantees at least one character, so substring(0, 1)
                // cannot throw here.
                // Only the first character and the length are checked. A number is accepted when
                // it is 11 characters long and starts with "1".
                if (phone.substring(0, 1).equals("1") && phone.length() == 11) {//判断手机号格式是否正确
                    // The agreement check runs only after the number passes, so an invalid number
                    // reports the format error even when the box is unticked.
                    if (!type_flag) {
                        UtilToast.show("请阅读用户注册协议");
                        break;
                    }
                    // The one request object is reused, and its mobile and password fields are
                    // overwritten before each execute; an exception here is only printed, so the
                    // user gets no message.
                    try {
                        memberLoginPost.mobile = phone;
                        memberLoginPost.password = et_password.getTextString(null);
                        memberLoginPost.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    UtilToast.show("手机号格式错误");
                }
                break;
            case R.id.ll_image:
                pass_flag = !pass_flag;
                et_password.isPassword(pass_flag);
                // xgmm_close is shown while the password is masked, open while it is visible.
                image.setImageResource(pass_flag ? R.mipmap.xgmm_close : R.mipmap.open);
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(context, ChangePasswordActivity.class).putExtra("type", "forget"));
                break;
            case R.id.iv_choice:
                type_flag = !type_flag;
                ((ImageView) ll_deal.getChildAt(0)).setImageResource(type_flag ? R.mipmap.pp_choose : R.mipmap.pp_unchoose);
                break;
            case R.id.tv_agreement:
                // Both agreement links open WebActivity and differ only in the "type" extra, "1"
                // here and "14" below.
                startActivity(new Intent(context, WebActivity.class).putExtra("type", "1"));
                break;
            case R.id.tv_silvery:
                startActivity(new Intent(context, WebActivity.class).putExtra("type", "14"));
                break;
        }
    }

    /**
     * Created once with the activity; its callback works on this screen, so success finishes this
     * activity.
     */
    private MemberLoginPost memberLoginPost = new MemberLoginPost(new AsyCallBack<MemberLoginPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberLoginPost.Info info) throws Exception {
            // Only code 200 counts as logged in; any other code does nothing in this method and
            // leaves the screen open.
            if (info.code == 200) {
                BaseApplication.BasePreferences.savePhone(info.mobile);
                BaseApplication.BasePreferences.saveUserId(info.id);
                // The listeners are static fields and may be null when the fragment has not set
                // one, hence each check before refresh.
                if (MyFragment.refreshListListener != null) {
                    MyFragment.refreshListListener.refresh();
                }
                if (HomeFragment.refreshListListener!=null){
                    HomeFragment.refreshListListener.refresh();
                }
                finish();
                // Looks up the callback registered for MainActivity, which MainActivity sets to a
                // NavigationCallBack, and shows the home tab; if the lookup or cast fails the
                // exception is dropped and login still completes.
                try {
                    ((MainActivity.NavigationCallBack) BaseApplication.INSTANCE.getAppCallBack(MainActivity.class)).onHome();
                } catch (Exception e) {
                }
                finish();
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Shows the message text handed to onEnd as a toast.
            UtilToast.show(toast);
        }
    });
}
