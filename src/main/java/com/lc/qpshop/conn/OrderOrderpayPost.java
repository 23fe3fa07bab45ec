/*
 * Reads the payment details for one order: the total price and the bank name, account title and
 * bank number from data.manager, plus paypassword and ordernum. Code other than 200 returns null.
 */
package com.lc.qpshop.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

//订单支付详情
@HttpInlet("order/orderpay")
public class OrderOrderpayPost extends BaseAsyPost<OrderOrderpayPost.Info> {

    public String orderid;

    public OrderOrderpayPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = null;
        if (jsonObject.optInt("code") == 200) {
            info = new Info();
            JSONObject data = jsonObject.optJSONObject("data");
            // A code-200 response must include data and data.manager objects, because both are
            // dereferenced without a null check.
            info.totalprice = data.optString("totalprice");
            info.bankname = data.optJSONObject("manager").optString("bankname");
            info.accounttitle = data.optJSONObject("manager").optString("accounttitle");
            info.banknum = data.optJSONObject("manager").optString("banknum");
            // Unlike the fields above, paypassword and ordernum are read from the top level of the
            // response, not from data.
            info.paypassword = jsonObject.optString("paypassword");
            info.ordernum = jsonObject.optString("ordernum");

        }
        return info;
    }

    public class Info {
        public String totalprice;
        public String bankname;
        public String accounttitle;
        public String banknum;
        public String paypassword;
        public String ordernum;

    }
}
