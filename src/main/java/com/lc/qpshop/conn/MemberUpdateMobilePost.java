/*
 * Switches the account's mobile number through member/updatemobile. The constructor takes the new
 * mobile and its code, and uid comes from BaseApplication.BasePreferences at construction. parser
 * returns msg on code 200, else null.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 切换手机	member/updatemobile	修改手机号
 */
@HttpInlet("member/updatemobile")
public class MemberUpdateMobilePost extends BaseAsyPost {

    public String uid = BaseApplication.BasePreferences.readUserId();

    public String mobile;
    public String code;

    public MemberUpdateMobilePost(String mobile, String code, AsyCallBack back) {
        super(back);
        this.mobile = mobile;
        this.code = code;
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("msg");
        return jsonObject.optInt("code") == 200 ? TOAST : null;
    }

}
