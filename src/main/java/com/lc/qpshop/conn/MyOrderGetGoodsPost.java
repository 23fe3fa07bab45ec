/*
 * Confirms receipt of an order by posting the orderid given to the constructor to
 * myorder/getgoods. parser returns msg on code 200 and null otherwise.
 */
package com.lc.qpshop.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 确认收货	myorder/getgoods	订单状态由已发货变成已完成
 */
@HttpInlet("myorder/getgoods")
public class MyOrderGetGoodsPost extends BaseAsyPost {

    public String orderid;

    public MyOrderGetGoodsPost(String orderid, AsyCallBack back) {
        super(back);
        this.orderid = orderid;
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("msg");
        return jsonObject.optInt("code") == 200 ? TOAST : null;
    }
}
