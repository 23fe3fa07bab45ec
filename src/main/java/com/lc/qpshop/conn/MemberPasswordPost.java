/*
 * Changes the password through member/password. It carries uid, read at construction, plus mobile,
 * code, password and newpassword set by the caller. parser returns the msg text on code 200 and
 * null otherwise.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 修改密码	member/password	修改密码
 */
@HttpInlet("member/password")
public class MemberPasswordPost extends BaseAsyPost {

    public String uid = BaseApplication.BasePreferences.readUserId();
    public String mobile;
    public String code;
    public String password;
    public String newpassword;

    public MemberPasswordPost(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("msg");
        return jsonObject.optInt("code") == 200 ? TOAST : null;
    }
}
