/*
 * Asks address/delete to remove the address with the given id; parser keeps msg in TOAST and
 * returns it on int code 200, null otherwise.
 */
package com.lc.qpshop.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("address/delete")
public class AddressDeletePost extends BaseAsyPost {
    public String id;

    public AddressDeletePost(String id,AsyCallBack callBack) {
        super(callBack);
        this.id=id;
    }
    @Override
    protected Object parser(JSONObject t) throws Exception {
        TOAST = t.optString("msg");
        return t.optInt("code")==200?TOAST:null;
    }

}
