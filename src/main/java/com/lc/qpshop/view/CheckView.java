/*
 * Check box built on AppCheck that keeps its image in step with its state: it starts with the
 * unchecked icon and swaps to the checked or unchecked icon on every setCheck before handing the
 * state and notify flag to the base class.
 */
package com.lc.qpshop.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lc.qpshop.R;
import com.fenrilio.helper.view.AppCheck;

/**
 * 选择框：AppCheck 加上选中/未选中图标。
 */
public class CheckView extends AppCheck {

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shows the unchecked icon from construction, before any setCheck call.
        setImageResource(R.mipmap.pp_unchoose);
    }

    @Override
    public void setCheck(boolean check, boolean notify) {
        // The icon is updated before the base call, so the view already shows the new state when
        // the base class handles notify.
        setImageResource(check ? R.mipmap.pp_choose : R.mipmap.pp_unchoose);
        super.setCheck(check, notify);
    }
}
