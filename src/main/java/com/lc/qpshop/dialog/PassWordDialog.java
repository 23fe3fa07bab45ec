/*
 * Payment password prompt: cancel only dismisses; submit checks that something was typed, then
 * passes the text to the subclass's onPassWord and dismisses. An empty field shows a toast and
 * leaves the dialog open.
 */
package com.lc.qpshop.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lc.qpshop.R;
import com.fenrilio.helper.util.UtilToast;

/**
 * 输入支付密码：确定时把密码交给 onPassWord 并关闭。
 */
public abstract class PassWordDialog extends BaseDialog {

    public PassWordDialog(Context context) {
        super(context);
        // The layout must provide et_password, tv_cancel and tv_submit, all looked up right after
        // inflation.
        setContentView(R.layout.dialog_pass_word);
        // Final so the submit listener can read it when clicked.
        final EditText et_password = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = et_password.getText().toString();
                // Only emptiness is checked; length and characters are left to the subclass.
                if (TextUtils.isEmpty(password)) {
                    UtilToast.show("请输入支付密码");
                } else {
                    // Called before dismiss, so the callback runs while the dialog is still
                    // showing.
                    onPassWord(password);
                    dismiss();
                }
            }
        });
    }

    public abstract void onPassWord(String strPassword);
}
