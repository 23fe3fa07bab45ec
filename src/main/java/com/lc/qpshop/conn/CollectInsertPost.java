/*
 * Posts collect/insert with the stored uid, a solid and a typeid. parser keeps msg in TOAST and
 * returns it on int code 200, null otherwise.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("collect/insert")
public class CollectInsertPost extends BaseAsyPost {

    public String uid = BaseApplication.BasePreferences.readUserId();
    public String typeid;
    public String solid;

    /**
     * The constructor takes solid before typeid, and both are Strings, so swapping them still
     * compiles.
     */
    public CollectInsertPost(String solid, String typeid, AsyCallBack callBack) {
        super(callBack);
        this.typeid=typeid;
        this.solid=solid;
    }
    @Override
    protected Object parser(JSONObject t) throws Exception {
        TOAST = t.optString("msg");
        return t.optInt("code")==200?TOAST:null;
    }

}
