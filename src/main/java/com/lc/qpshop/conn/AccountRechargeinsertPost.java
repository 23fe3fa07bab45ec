/*
 * Posts a jine amount for the stored user to account/rechargeinsert. On int code 200 it returns an
 * Info with the order number and amount; any other code gives null.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("account/rechargeinsert")
public class AccountRechargeinsertPost extends BaseAsyPost<AccountRechargeinsertPost.Info> {
    public String uid = BaseApplication.BasePreferences.readUserId();
    public String jine;

    public AccountRechargeinsertPost(AsyCallBack<AccountRechargeinsertPost.Info> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {

        Info info = null;
        if (t.optInt("code")==200) {
            t.optJSONObject("data");
            info = new Info();
            // Both values are read from the top-level response object, not from inside data.
            info.jine = t.optString("jine");
            info.ordernum = t.optString("ordernum");
        }
        return info;

    }

    public class Info {
        public String ordernum;
        public String jine;
    }

}
