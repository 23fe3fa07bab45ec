/*
 * Carries registration details (username, mobile, code, password, invitation, businesspicurl and
 * incode) to member/repairregister. The caller sets all of them after construction. parser returns
 * msg on code 200, else null.
 */
package com.lc.qpshop.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("member/repairregister")
public class MemberRepairregisterPost extends BaseAsyPost {

    public String username;
    public String mobile;
    public String code;
    public String password;
    public String invitation;
    public String businesspicurl;
    public String incode;


    public MemberRepairregisterPost(AsyCallBack cb) {
        super(cb);

    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("msg");
        return jsonObject.optInt("code") == 200 ? TOAST : null;
    }
}
