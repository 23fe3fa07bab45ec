/*
 * Requests payment parameters for an order number, fee and attach value. On code 200 it copies the
 * signing fields from the response's data object into Info.
 */
package com.lc.qpshop.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("wxpay/wxpaypost" )
public class WxPayPost extends BaseAsyPost<WxPayPost.Info>{
    public String ordernum;
    public String total_fee;
    public String attach;

    public WxPayPost( AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject o) throws Exception {
        Info info = null;
        if (o.optInt("code") == 200){

            info = new Info();
            // All values come from the nested data object; a non-200 response leaves info null
            // rather than returning an empty Info.
            JSONObject obj = o.optJSONObject("data");
            info.appid = obj.optString("appid");
            info.timestamp = obj.optString("timestamp");
            info.noncestr = obj.optString("noncestr");
            info.partnerid = obj.optString("partnerid");
            info.prepayid = obj.optString("prepayid");
            info.sign = obj.optString("sign");

        }
        return info;
    }
    public class Info {
        public String appid;
        public String noncestr;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String packages;
        public String timestamp;
    }
}
