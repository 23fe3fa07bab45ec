/*
 * Submits a return of goods for one order: the caller assigns orderid, gid, sizestr and content
 * after construction, and uid is read when the object is built. The parser always keeps msg in
 * TOAST and returns it only when code is 200.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("myorder/retreatgoodspost")
public class RetreatGoodsPost extends BaseAsyPost {

    public String uid = BaseApplication.BasePreferences.readUserId();
    public String orderid;
    public String gid;
    public String sizestr;
    public String content;


    public RetreatGoodsPost(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("msg");
        return jsonObject.optInt("code") == 200 ? TOAST : null;
    }
}
