/*
 * Sends a forgotten-password request to member/forgetpassword with uid, mobile, code, password and
 * newpassword fields. parser puts the reply msg in TOAST and returns that text on code 200,
 * otherwise null.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 忘记密码	member/forgetpassword	忘记密码
 */
@HttpInlet("member/forgetpassword")
public class MemberForgetPassword extends BaseAsyPost {

    public String uid = BaseApplication.BasePreferences.readUserId();
    public String mobile;
    public String code;
    public String password;
    public String newpassword;

    public MemberForgetPassword(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("msg");
        return jsonObject.optInt("code") == 200 ? TOAST : null;
    }
}
