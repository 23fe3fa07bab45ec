/*
 * Sends a change to one stock-cart row, identified by stockcarid, with a new quantity and price,
 * and reports the server message.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("stock/carupdate" )
public class StockCarupdatePost extends BaseAsyPost {
    public String uid= BaseApplication.BasePreferences.readUserId();
    public String stockcarid;
    public String nums;
    public String price;

    public StockCarupdatePost(String stockcarid, String nums, String price,AsyCallBack back) {
        super(back);
        this.stockcarid = stockcarid;
        this.nums = nums;
        this.price = price;
    }

    @Override
    protected Object parser(JSONObject o) throws Exception {
        // The message is stored before the code check, so it is set on success and failure alike;
        // only code 200 returns it as the result.
        TOAST = o.optString("msg");
        if (o.optInt("code") == 200){
            return TOAST;
        }
        return null;
    }
}
