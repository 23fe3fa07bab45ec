/*
 * Dialog base that applies the R.style.BaseDialog theme and passes every layout set by resource id
 * to the shared screen-scaling helper.
 */
package com.lc.qpshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.lc.qpshop.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog);

    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super so the decor view already holds the inflated layout; only the
        // resource-id overload of setContentView is hooked here.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
