/*
 * Shows the account settings screen and sends each tapped row to its target screen or action. On
 * creation it fills in the app version and the current cache size. Clearing the cache refreshes
 * that size label. Logging out clears the stored user id locally. Deleting the account first calls
 * MemberLogoutPost and clears the id only when that request succeeds. Both paths then ask
 * HomeFragment to refresh, close this screen and ask MainActivity's navigation callback to go
 * home.
 */
package com.lc.qpshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.R;
import com.lc.qpshop.conn.MemberLogoutPost;
import com.lc.qpshop.dialog.SignOutDialog;
import com.lc.qpshop.fragment.HomeFragment;
import com.lc.qpshop.utils.DataCleanManager;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 账户设置
 */

public class AccountSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each field with isClick = true is wired to onClick below; tv_cache and tv_version are
     * display-only.
     */
    @BoundView(isClick = true, value = R.id.ll_bound_phone)
    private LinearLayout ll_bound_phone;//绑定手机
    @BoundView(isClick = true, value = R.id.ll_pay_password)
    private LinearLayout ll_pay_password;//支付密码
    @BoundView(isClick = true, value = R.id.ll_change_password)
    private LinearLayout ll_change_password;//修改登录密码
    @BoundView(isClick = true, value = R.id.ll_address)
    private LinearLayout ll_address;//收获地址
    @BoundView(isClick = true, value = R.id.ll_clear_cache)
    private LinearLayout ll_clear_cache;//清楚缓存
    @BoundView(R.id.tv_cache)
    private TextView tv_cache;
    @BoundView(isClick = true, value = R.id.ll_feedback)
    private LinearLayout ll_feedback;//意见反馈
    @BoundView(isClick = true, value = R.id.ll_about)
    private LinearLayout ll_about;//关于
    @BoundView(isClick = true, value = R.id.tv_edit)
    private TextView tv_edit;//退出登录
    @BoundView(isClick = true, value = R.id.ll_zhuxiao)
    private LinearLayout ll_zhuxiao;// 注销账户
    @BoundView(isClick = true, value = R.id.ll_yonghu)
    private LinearLayout ll_yonghu;// 用户协议
    @BoundView(isClick = true, value = R.id.ll_yinsi)
    private LinearLayout ll_yinsi;// 私隐协议
    @BoundView(R.id.tv_version)
    private TextView tv_version;//版本


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        setTitleName("账户设置");
        // A single try covers both labels, so if the version lookup throws, the cache size label
        // is left unset.
        try {
            // versionName comes from the installed package, for example "1.2" shows as "版本号：V1.2".
            tv_version.setText("版本号：V" + context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName);
            tv_cache.setText(DataCleanManager.getTotalCacheSize(context));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bound_phone:// 绑定手机
                startVerifyActivity(BoundPhoneActivity.class);
                break;
            case R.id.ll_pay_password://支付密码
                // Bound phone, payment code, address and feedback go through startVerifyActivity,
                // while the password, web-page and sign-out entries start their targets directly.
                startVerifyActivity(PaymentCodeActivity.class);
                break;
            case R.id.ll_change_password:// 修改登录密码
                // The "change" type extra tells ChangePasswordActivity which mode to open in.
                startActivity(new Intent(context, ChangePasswordActivity.class).putExtra("type", "change"));
                break;
            case R.id.ll_address:// 收货地址
                startVerifyActivity(AddressAdministrationActivity.class);
                break;
            case R.id.ll_clear_cache:// 清楚缓存
                try {
                    DataCleanManager.clearAllCache(context);
                    UtilToast.show("成功清除缓存");
                    // The size is re-read after clearing so the label shows what is left rather
                    // than a fixed zero.
                    tv_cache.setText(DataCleanManager.getTotalCacheSize(context));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_feedback:// 意见反馈
                startVerifyActivity(FeedbackActivity.class);
                break;
            case R.id.ll_about:// 关于
                // About, user agreement and privacy all open WebActivity and differ only in the
                // type extra: "2", "1" and "14".
                startActivity(new Intent(context, WebActivity.class).putExtra("type", "2"));
                break;
            case R.id.ll_yonghu://用户协议
                context.startActivity(new Intent(context, WebActivity.class).putExtra("type","1"));
                break;
            case R.id.ll_yinsi://私隐协议
                context.startActivity(new Intent(context, WebActivity.class).putExtra("type","14"));
                break;
            case R.id.ll_zhuxiao://注销账户
                new SignOutDialog(context,"注销账户后相关信息都无法找回,"+"确定要注销账户并退出登录？") {
                    @Override
                    public void onSubmit() {
                        // Local data is cleared only inside onSuccess, so if the request fails the
                        // user stays signed in on this device.
                        new MemberLogoutPost(new AsyCallBack() {
                            @Override
                            public void onSuccess(String toast, int type, Object o) throws Exception {
                                super.onSuccess(toast, type, o);
                                //清除本地数据并重新获取服务器端数据
                                BaseApplication.BasePreferences.saveUserId("");
                                if (HomeFragment.refreshListListener != null) {
                                    HomeFragment.refreshListListener.refresh();
                                }
                                // The screen is finished before navigating home, so the user does
                                // not come back to the settings of an account that is gone.
                                AccountSettingActivity.this.finish();
                                try {
                                    // The cast and the callback call sit in a try with an empty
                                    // catch, so a missing or wrong callback leaves the user on
                                    // whatever screen is below.
                                    MainActivity.NavigationCallBack callBack = (MainActivity.NavigationCallBack) BaseApplication.INSTANCE.getAppCallBack(MainActivity.class);
                                    callBack.onHome();
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onEnd(String toast, int type) throws Exception {
                                super.onEnd(toast, type);
                                // onEnd runs for both success and failure, so the server's message
                                // is shown either way.
                                UtilToast.show(toast);
                            }
                        }).execute();
                    }
                }.show();
                break;
            case R.id.tv_edit://退出登录
                // Unlike account deletion, logging out makes no server call and only clears local
                // state.
                new SignOutDialog(context,"确定要退出？") {
                    @Override
                    public void onSubmit() {
                        //清除本地数据并重新获取服务器端数据
                        BaseApplication.BasePreferences.saveUserId("");
                        if (HomeFragment.refreshListListener != null) {
                            HomeFragment.refreshListListener.refresh();
                        }
                        AccountSettingActivity.this.finish();
                        try {
                            MainActivity.NavigationCallBack callBack = (MainActivity.NavigationCallBack) BaseApplication.INSTANCE.getAppCallBack(MainActivity.class);
                            callBack.onHome();
                        } catch (Exception e) {
                        }
                    }
                }.show();
                break;
        }
    }

}
