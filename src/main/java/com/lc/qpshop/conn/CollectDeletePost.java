/*
 * Sends collect/delete with the stored uid plus the id and gid from the constructor. parser puts
 * msg in TOAST and returns it only on int code 200, otherwise null.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("collect/delete")
public class CollectDeletePost extends BaseAsyPost {
    /**
     * Read once from preferences when the object is built.
     */
    public String uid = BaseApplication.BasePreferences.readUserId();
    public String id;
    public String gid;

    public CollectDeletePost(String id,String gid,AsyCallBack callBack) {
        super(callBack);
        this.id=id;
        this.gid=gid;
    }
    @Override
    protected Object parser(JSONObject t) throws Exception {
        TOAST = t.optString("msg");
        return t.optInt("code")==200?TOAST:null;
    }

}
