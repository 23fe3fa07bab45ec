/*
 * Receives WeChat Pay results and routes the app afterward. onCreate and onNewIntent both hand the
 * incoming intent to an IWXAPI built with Constants.APP_ID, and the SDK then calls onResp. For pay
 * responses, onResp uses the error code and the application's current activity to pick a toast, an
 * optional next screen and which activities to close. Whatever the response type, it then
 * dismisses the shared Http indicator and finishes itself.
 */
package com.lc.qpshop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.activity.ImmediatePayActivity;
import com.lc.qpshop.activity.ImmediatePayActivity2;
import com.lc.qpshop.activity.MyOrderActivity;
import com.lc.qpshop.activity.OrderDetailsActivity;
import com.lc.qpshop.activity.PayResultActivity;
import com.lc.qpshop.activity.TopUpRechargeActivity;
import com.lc.qpshop.fragment.MyFragment;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenrilio.helper.http.Http;
import com.fenrilio.helper.util.UtilToast;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The api must be assigned here before handleIntent, because onNewIntent reuses this same
        // instance.
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newer result rather
        // than the launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        //0：成功； -1：错误，可能的原因：签名错误、未注册AppID、项目设置AppID不正确、注册的AppID与设置的不匹配、其他异常等； -2：用户取消
        Log.e("微信支付回调",resp+"");
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            // The follow-up is chosen by comparing Class.toString strings of the current activity
            // against the two pay screens, so any other current activity gets only the toast.
            String currentActivityName = BaseApplication.INSTANCE.currentActivity().getClass().toString();
            switch (resp.errCode){
                case 0:
                    UtilToast.show("支付成功");
                    // Success from the order payment screen opens the result screen and closes the
                    // order list, detail and pay screens behind it.
                    if (currentActivityName.equals(ImmediatePayActivity.class.toString())){
                        startActivity(new Intent(this, PayResultActivity.class));
                        BaseApplication.INSTANCE.finishActivity(MyOrderActivity.class, OrderDetailsActivity.class, ImmediatePayActivity.class);
                    }else if (currentActivityName.equals(ImmediatePayActivity2.class.toString())){
                        // The listener is static and may be null when no MyFragment has registered
                        // one, so it is checked first.
                        if (MyFragment.refreshListListener!=null){
                            MyFragment.refreshListListener.refresh();
                        }
                        // Success from the recharge pay screen only refreshes and closes the
                        // recharge screens; no result screen is opened.
                        BaseApplication.INSTANCE.finishActivity(TopUpRechargeActivity.class,ImmediatePayActivity2.class);

                    }
                    break;
                // An error shows only a toast; no screen is opened or closed.
                case -1:
                    UtilToast.show("签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等");

                    break;
                case -2:
                    UtilToast.show("取消支付");
                    if (currentActivityName.equals(ImmediatePayActivity.class.toString())){
                        // A cancel from the order payment screen reopens the order list with extra
                        // "type" set to "2" and closes the old flow screens.
                        startActivity(new Intent(this, MyOrderActivity.class).putExtra("type","2"));
                        BaseApplication.INSTANCE.finishActivity(MyOrderActivity.class, OrderDetailsActivity.class, ImmediatePayActivity.class);
                    }else if (currentActivityName.equals(ImmediatePayActivity2.class.toString())){
                    }
                    break;
            }
        }
        // This runs for every response, not only pay responses, so the indicator never stays up.
        Http.getInstance().dismiss();
        finish();
    }
}
