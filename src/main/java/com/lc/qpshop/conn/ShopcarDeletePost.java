/*
 * Removes one cart entry, whose id is given to the constructor, through shopcar/delete. The parser
 * keeps msg in TOAST and returns it only when code is 200.
 */
package com.lc.qpshop.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("shopcar/delete")
public class ShopcarDeletePost extends BaseAsyPost {
    public String id;

    public ShopcarDeletePost(String id, AsyCallBack back) {
        super(back);
        this.id = id;

    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("msg");
        return jsonObject.optInt("code") == 200? TOAST: null;
    }
}
