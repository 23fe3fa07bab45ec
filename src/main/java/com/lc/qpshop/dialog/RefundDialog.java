/*
 * One-button notice dialog: the title shows the fixed refund-request sentence with the refunds
 * value inserted after its first character, and tapping tv_know dismisses the dialog.
 */
package com.lc.qpshop.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.qpshop.R;

public class RefundDialog extends BaseDialog {
    private TextView tv_title;

    public RefundDialog(Context context, String refunds) {
        super(context);
        setContentView(R.layout.dialog_refund);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("每" + refunds +"可发起退款申请");

        findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
