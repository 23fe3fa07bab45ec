/*
 * Submits mobile and password to member/login and parses the reply into an Info that is always
 * returned. The caller therefore decides success from Info.code, not from null. id and mobile are
 * filled only when code is 200, and the msg text goes to TOAST.
 */
package com.lc.qpshop.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/** 登陆	member/login	检查用户名密码并登陆
 *  "param": {"mobile":"","password":"12222"},
 //"code": 200,
 //"msg": "登录成功",
 //"data": {"id": "2","mobile": ""}}
 //
 //{"param": {"mobile":"","password":"123456"},
 //"code": 500,
 //"msg": "用户名密码错误",
 //"data": {}}
 *
 */

@HttpInlet("member/login")
public class MemberLoginPost extends BaseAsyPost<MemberLoginPost.Info>{

    public String mobile;
    public String password;

    public MemberLoginPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected MemberLoginPost.Info parser(JSONObject jsonObject) throws Exception {
        MemberLoginPost.Info info = new MemberLoginPost.Info();
        info.code = jsonObject.optInt("code");
        TOAST = jsonObject.optString("msg");
        if(jsonObject.optInt("code") == 200){
            JSONObject data = jsonObject.optJSONObject("data");
            info.id = data.optString("id");
            info.mobile = data.optString("mobile");
        }
        return info;
    }

    public class Info {
        public int code;
        public String id;
        public String mobile;
        /**
         * parser never sets this field; the reply text is kept in TOAST instead.
         */
        public String msg;

    }
}
