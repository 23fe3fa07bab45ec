/*
 * Requests payment data for an order identified by out_trade_no, with a title, amount and passback
 * parameters, and returns the data field as a plain string; msg is kept in TOAST either way.
 */
package com.lc.qpshop.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Userpay/zfbsqpost" )
public class UserpayZfbsqPost extends BaseAsyPost<String> {
    public String title;
    public String passback_params;
    public String total_amount;
    public String out_trade_no;//订单编号

    public UserpayZfbsqPost( AsyCallBack<String> back) {
        super(back);

    }

    @Override
    protected String parser(JSONObject o) throws Exception {
        TOAST = o.optString("msg");
        if (o.optInt("code") == 200) {
            return o.optString("data");
        }
        return null;
    }
}
