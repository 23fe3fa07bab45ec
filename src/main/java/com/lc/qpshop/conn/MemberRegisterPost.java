/*
 * Registers a user through member/register with the mobile, code and password passed to the
 * constructor. parser keeps msg in TOAST and returns that text on code 200, or null on any other
 * code.
 */
package com.lc.qpshop.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 用户注册	member/register	用户注册
 */
@HttpInlet("member/register")
public class MemberRegisterPost extends BaseAsyPost {

    public String mobile;
    public String code;
    public String password;

    public MemberRegisterPost(String mobile, String code, String password, AsyCallBack back) {
        super(back);
        this.mobile = mobile;
        this.code = code;
        this.password = password;
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("msg");
        return jsonObject.optInt("code") == 200 ? TOAST : null;
    }
}
