package com.fenrilio.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * A check mark set from code (its clickable parent toggles it). The state shows as the selected
 * state, so a state_selected drawable draws it.
 */
public class AppCheck extends ImageView {
    private boolean check;
    private OnCheckChangeListener onCheckChangeListener;

    public AppCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheck(boolean check) {
        setCheck(check, true);
    }

    /**
     * @param notify whether the OnCheckChangeListener hears of it
     */
    public void setCheck(boolean check, boolean notify) {
        this.check = check;
        setSelected(check);
        if (notify && onCheckChangeListener != null) {
            onCheckChangeListener.onCheckChange(this, check);
        }
    }

    public boolean isCheck() {
        return check;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    public interface OnCheckChangeListener {
        void onCheckChange(View buttonView, boolean isChecked);
    }
}
