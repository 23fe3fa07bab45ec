/*
 * Sends the stored uid to member/logout. parser copies msg into TOAST and returns it only on code
 * 200, else null, so a null result marks failure.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 退出登录	member/logout	退出登录
 */
@HttpInlet("member/logout")
public class MemberLogoutPost extends BaseAsyPost {

    public String uid = BaseApplication.BasePreferences.readUserId();

    public MemberLogoutPost(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("msg");
        return jsonObject.optInt("code") == 200 ? TOAST : null;
    }
}
