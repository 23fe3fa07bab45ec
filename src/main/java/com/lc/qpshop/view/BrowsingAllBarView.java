/*
 * Bar holding a check box and a cancel control. Tapping the check row flips the CheckView, and the
 * CheckView's change listener reports the new state to the registered OnBrowsingAllCallBack.
 * Tapping cancel calls onCancel, and setCheck lets the owner set the state from outside.
 */
package com.lc.qpshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lc.qpshop.R;
import com.fenrilio.helper.view.AppCheck;

public class BrowsingAllBarView extends LinearLayout implements View.OnClickListener {
    private CheckView check;

    public BrowsingAllBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_browsing_all_bar, this);

        findViewById(R.id.browsing_all_bar_check_layout).setOnClickListener(this);
        findViewById(R.id.browsing_all_bar_cancel).setOnClickListener(this);
        check = (CheckView) findViewById(R.id.browsing_all_bar_check);
        // The callback is read without a null check. setOnBrowsingAllCallBack must be called
        // before the check state can change through this listener or the cancel view is tapped.
        check.setOnCheckChangeListener(new AppCheck.OnCheckChangeListener() {
            @Override
            public void onCheckChange(View buttonView, boolean isChecked) {
                onBrowsingAllCallBack.onCheckChange(isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.browsing_all_bar_check_layout:
                check.setCheck(!check.isCheck());
                break;
            case R.id.browsing_all_bar_cancel:
                onBrowsingAllCallBack.onCancel();
                break;
            default:
                break;
        }
    }

    public void setCheck(boolean check) {
        // Uses the two-argument setCheck with false, while the tap path in onClick uses the
        // one-argument form; how the two differ is up to CheckView.
        this.check.setCheck(check, false);
    }

    private OnBrowsingAllCallBack onBrowsingAllCallBack;

    public void setOnBrowsingAllCallBack(OnBrowsingAllCallBack onBrowsingAllCallBack) {
        this.onBrowsingAllCallBack = onBrowsingAllCallBack;
    }

    /**
     * Listener for the bar: onCheckChange receives the new checked state, and onCancel receives a
     * tap on the cancel view.
     */
    public interface OnBrowsingAllCallBack {
        void onCheckChange(boolean isCheck);

        void onCancel();
    }
}
