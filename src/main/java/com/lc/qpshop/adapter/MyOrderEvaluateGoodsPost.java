/*
 * Describes a goods-evaluation request for an order on the myorder/evaluategoodspost path; its
 * public fields carry the request values, and parser turns the JSON reply into the server message
 * or null.
 */
package com.lc.qpshop.adapter;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.conn.BaseAsyPost;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("myorder/evaluategoodspost")
public class MyOrderEvaluateGoodsPost extends BaseAsyPost {

    /**
     * Read from stored preferences once, when the object is created, not when the request is sent.
     */
    public String uid = BaseApplication.BasePreferences.readUserId();
    public String orderid;
    public String typeid;
    public String content;
    public String gid;
    public String sizeid;

    public MyOrderEvaluateGoodsPost(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Object parser(JSONObject object) throws Exception {
        TOAST = object.optString("msg");
        // TOAST is set to msg whatever the outcome, but msg is returned only for code 200; any
        // other code, or a missing one (optInt gives 0), returns null.
        return object.optInt("code") == 200 ? TOAST : null;
    }
}
