/*
 * Runs an Alipay payment off the main thread and reports the result back on it. A caller
 * subclasses ALiPayBuilder to override onSuccess and onFail, calls build, then calls toALiPay with
 * a signed order string. A worker thread runs the blocking PayTask.payV2 and posts the result
 * status to the main looper.
 */
package com.lc.qpshop.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：订单串由服务端签好，PayTask 在子线程执行，结果回到主线程。
 */
public class MyALipayUtils {

    private ALiPayBuilder builder;
    private boolean isShowPayLoading;

    private MyALipayUtils(ALiPayBuilder builder, boolean isShowPayLoading) {
        this.builder = builder;
        this.isShowPayLoading = isShowPayLoading;
    }

    public void toALiPay(final Activity activity, final String orderInfo) {
        // The Handler is bound to the main looper, so the callbacks run on the UI thread whichever
        // thread calls toALiPay.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, isShowPayLoading);
                final String resultStatus = result.get("resultStatus");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 9000 支付成功
                        if ("9000".equals(resultStatus)) {
                            builder.onSuccess();
                        } else {
                            // Any other status goes to onFail unchanged, including null when the
                            // result map has no resultStatus.
                            builder.onFail(resultStatus);
                        }
                    }
                });
            }
        }).start();
    }

    public static class ALiPayBuilder {

        public MyALipayUtils build(boolean isShowPayLoading) {
            return new MyALipayUtils(this, isShowPayLoading);
        }

        protected void onSuccess() {
        }

        protected void onFail(String code) {
        }
    }
}
