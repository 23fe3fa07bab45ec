/*
 * Sets or changes the payment password through member/paypassword. The constructor takes the new
 * paypassword, and uid comes from BaseApplication.BasePreferences at construction. parser stores
 * msg in TOAST and returns it for code 200, or null for any other code.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/** 支付密码	member/paypassword	设置/修改支付密码
 *
 传入：

 {"uid":"3","paypassword":"123456"}

 返回：

 {"code":200,"msg":"修改成功","data":[]}*/
@HttpInlet("member/paypassword")
public class MemberPaypasswordPost extends BaseAsyPost {

    public String uid = BaseApplication.BasePreferences.readUserId();
    public String paypassword;

    public MemberPaypasswordPost(String paypassword, AsyCallBack back) {
        super(back);
        this.paypassword = paypassword;
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("msg");
        return jsonObject.optInt("code") == 200 ? TOAST : null;
    }
}
