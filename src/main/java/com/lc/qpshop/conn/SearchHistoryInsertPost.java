/*
 * Records one search title for the current user at search/historyinsert. The title comes from the
 * constructor and uid is read at construction. On code 200 the server message is returned,
 * otherwise null, with TOAST set either way.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("search/historyinsert")
public class SearchHistoryInsertPost extends BaseAsyPost {
    public String uid = BaseApplication.BasePreferences.readUserId();
    public String searchtitle;
    public SearchHistoryInsertPost(String searchtitle, AsyCallBack back) {
        super(back);
        this.searchtitle = searchtitle;
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("msg");
        return jsonObject.optInt("code") == 200 ? TOAST : null;
    }
}
