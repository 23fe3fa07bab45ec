/*
 * Updates the profile fields sex, username and picurl through member/updateinfo, with uid read at
 * construction. The reply carries a data object, but parser ignores it and returns only the msg
 * text on code 200, or null.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/** 修改个人资料	member/updateinfo	基本资料
 *

 返回：

 {"code":200,"msg":"获取成功","data":{"id":"2","picurl":"","username": "","birthday": "2020-02-28","sex": "2"}}
 */

@HttpInlet("member/updateinfo")
public class MemberUpdateinfoPost extends BaseAsyPost{
    public String uid = BaseApplication.BasePreferences.readUserId();
    public String sex;
    public String username;
    public String picurl;

    public MemberUpdateinfoPost(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("msg");
        return jsonObject.optInt("code") == 200 ? TOAST : null;
    }
}
