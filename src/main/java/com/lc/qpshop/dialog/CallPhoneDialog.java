package com.lc.qpshop.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lc.qpshop.R;

/**
 * 客服电话：显示号码，呼叫打开拨号界面并填入该号码。
 */
public class CallPhoneDialog extends BaseDialog {

    public CallPhoneDialog(final Context context, final String phone) {
        super(context);
        setContentView(R.layout.dialog_sign_out);
        ((TextView) findViewById(R.id.tv_name)).setText("拨打客服电话：" + phone);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                dismiss();
            }
        });
    }
}
