/*
 * Adds a stock entry to the cart at stock/carcreate, using nums and stockid assigned by the caller
 * and a uid read at construction. The parser returns the msg it stores in TOAST only on code 200.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("stock/carcreate")
public class StockCarcreatePost extends BaseAsyPost {
    public String nums;
    public String stockid;
    public String uid = BaseApplication.BasePreferences.readUserId();

    public StockCarcreatePost(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("msg");
        return jsonObject.optInt("code") == 200? TOAST: null;
    }
}
