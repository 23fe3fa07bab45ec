/*
 * Posts only the user id, read at construction, to stock/carinsert. The parser stores msg in TOAST
 * and returns it when code is 200, otherwise null.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("stock/carinsert")
public class StockCarinsertPost extends BaseAsyPost {
    public String uid = BaseApplication.BasePreferences.readUserId();

    public StockCarinsertPost(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("msg");
        return jsonObject.optInt("code") == 200? TOAST: null;
    }
}
