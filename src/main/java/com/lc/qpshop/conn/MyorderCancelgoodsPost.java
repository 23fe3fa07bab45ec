/*
 * Cancels an order by posting the orderid given to the constructor to myorder/cancelgoods. parser
 * keeps msg in TOAST and returns it on code 200, null otherwise.
 */
package com.lc.qpshop.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 订单取消	myorder/cancelgoods	取消未支付订单
 */
@HttpInlet("myorder/cancelgoods")
public class MyorderCancelgoodsPost extends BaseAsyPost {

    public String orderid;

    public MyorderCancelgoodsPost(String orderid, AsyCallBack back) {
        super(back);
        this.orderid = orderid;
    }


    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("msg");
        return jsonObject.optInt("code") == 200 ? TOAST : null;
    }
}
