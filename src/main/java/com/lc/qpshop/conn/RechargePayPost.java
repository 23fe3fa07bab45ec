/*
 * Posts a recharge id and payword, both given to the constructor, to recharge/rechargepay. The
 * parser copies msg into TOAST and returns it for code 200, null otherwise.
 */
package com.lc.qpshop.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("recharge/rechargepay")
public class RechargePayPost extends BaseAsyPost {
    public String id;
    public String payword;

    public RechargePayPost(String id, String payword, AsyCallBack back) {
        super(back);
        this.id = id;
        this.payword = payword;
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("msg");
        return jsonObject.optInt("code") == 200 ? TOAST : null;
    }
}
