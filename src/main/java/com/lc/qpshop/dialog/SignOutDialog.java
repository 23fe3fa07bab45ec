/*
 * Confirm dialog: shows the given message, cancel only dismisses, and submit calls the subclass's
 * onSubmit and then dismisses. CallPhoneDialog builds on it.
 */
package com.lc.qpshop.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.qpshop.R;

/**
 * 确认对话框：显示 message，取消只关闭，确定先 onSubmit 再关闭。
 */
public abstract class SignOutDialog extends BaseDialog {

    public SignOutDialog(Context context, String message) {
        super(context);
        // The layout must provide tv_name, tv_cancel and tv_submit.
        setContentView(R.layout.dialog_sign_out);
        ((TextView) findViewById(R.id.tv_name)).setText(message);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onSubmit runs first, so a subclass can still use the dialog's context before it
                // closes.
                onSubmit();
                dismiss();
            }
        });
    }

    /**
     * Subclasses put the confirmed action here; dismissing is handled by the caller above.
     */
    public abstract void onSubmit();
}
