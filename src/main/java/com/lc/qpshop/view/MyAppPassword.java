package com.lc.qpshop.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

import com.fenrilio.helper.util.UtilToast;

/**
 * 密码输入框，默认隐藏输入内容。
 */
public class MyAppPassword extends EditText {

    public MyAppPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        isPassword(true);
    }

    /**
     * Returns the text. An empty field toasts and throws, and so does an empty other field when one
     * is given; the two are not compared (the change-password screen passes the new password and its repeat).
     */
    public String getTextString(MyAppPassword other) throws Exception {
        String text = getText().toString();
        if (TextUtils.isEmpty(text)) {
            UtilToast.show("请输入密码");
            throw new Exception("password is empty");
        }
        if (other != null) {
            other.getTextString(null);
        }
        return text;
    }

    public void isPassword(boolean isPassword) {
        setTransformationMethod(isPassword ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        setSelection(getText().length());
    }
}
