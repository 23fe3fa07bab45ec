/*
 * Asks member/sendSMS to send a text message to mobile, with key set by the caller. parser returns
 * the msg text on code 200 and null otherwise.
 */
package com.lc.qpshop.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 注册短信跟换手机短信	member/sendSMS	发送短信
 */
@HttpInlet("member/sendSMS")
public class MemberSendSMSPost extends BaseAsyPost {

    public String mobile;
    public String key;

    public MemberSendSMSPost(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("msg");
        return jsonObject.optInt("code") == 200 ? TOAST : null;
    }
}
