/*
 * Asks the order/isStock endpoint whether a goods id can be bought in a given quantity, with both
 * passed to the constructor and the user id taken at construction.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 判断是否能购买
 */
@HttpInlet("order/isStock")
public class OrderIsStockPost extends BaseAsyPost {
    public String uid = BaseApplication.BasePreferences.readUserId();
    /**
     * 商品id
     */
    public String goods_id;
    /**
     * 购买数量
     */
    public String nums;

    public OrderIsStockPost(String goods_id,String nums ,AsyCallBack back) {
        super(back);
        this.goods_id = goods_id;
        this.nums = nums;
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("msg");
        // The server message is stored in TOAST whatever the code is, but it is returned only for
        // code 200, and any other code gives null.
        return jsonObject.optInt("code") == 200 ? TOAST : null;
    }
}
