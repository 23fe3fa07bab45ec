/*
 * Posts an order id and postway, both set by the constructor, to order/offpay. The parser always
 * copies msg into TOAST and returns it only when code is 200, otherwise null.
 */
package com.lc.qpshop.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("order/offpay")
public class OrderOffPayPost extends BaseAsyPost {
   public String id;
    public String postway;

    public OrderOffPayPost(String id, String postway, AsyCallBack back) {
        super(back);
        this.id = id;
        this.postway = postway;
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("msg");
        return jsonObject.optInt("code") == 200 ? TOAST : null;
    }
}
