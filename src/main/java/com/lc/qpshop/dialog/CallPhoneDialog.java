/*
 * Confirm dialog for a support number: it shows the number in the message and, on confirm, opens
 * the dialer with that number filled in via ACTION_DIAL, which does not place the call itself.
 */
package com.lc.qpshop.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 客服电话：显示号码，呼叫打开拨号界面并填入该号码。
 */
public class CallPhoneDialog extends SignOutDialog {
    private final Context context;
    private final String phone;

    public CallPhoneDialog(Context context, String phone) {
        super(context, "拨打客服电话：" + phone);
        this.context = context;
        this.phone = phone;
    }

    @Override
    public void onSubmit() {
        // Runs before the base class dismisses the dialog; the tel: URI carries the number
        // unchanged.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
