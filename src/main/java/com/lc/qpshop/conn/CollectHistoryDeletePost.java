/*
 * Posts collect/historydelete for the stored user with the given typeid. parser keeps msg in TOAST
 * and returns it on int code 200, null on any other code.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("collect/historydelete")
public class CollectHistoryDeletePost extends BaseAsyPost {

    /**
     * Fixed when the object is constructed.
     */
    public String uid = BaseApplication.BasePreferences.readUserId();
    public String typeid;


    public CollectHistoryDeletePost(String typeid,AsyCallBack callBack) {
        super(callBack);
        this.typeid=typeid;
    }
    @Override
    protected Object parser(JSONObject t) throws Exception {
        TOAST = t.optString("msg");
        return t.optInt("code")==200?TOAST:null;
    }

}
