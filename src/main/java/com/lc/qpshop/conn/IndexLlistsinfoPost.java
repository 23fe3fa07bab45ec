/*
 * Fetches one headline's detail by id for the user read from preferences at construction, and
 * copies five fields of the reply's data object into Info. A reply whose code is not 200 gives a
 * null Info; TOAST always receives the message.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/** 头条详情	index/llistsinfo
 */
@HttpInlet("index/llistsinfo")
public class IndexLlistsinfoPost extends BaseAsyPost<IndexLlistsinfoPost.Info> {

    /**
     * Captured when the object is built, not when the request is sent.
     */
    public String uid = BaseApplication.BasePreferences.readUserId();
    public String id;

    public IndexLlistsinfoPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = null;
        TOAST = jsonObject.optString("msg");
        if (jsonObject.optInt("code") == 200) {
            info = new Info();
            // Used without a null check, so a 200 reply must carry a data object.
            JSONObject data = jsonObject.optJSONObject("data");
            info.id = data.optString("id");
            info.title = data.optString("title");
            info.clicknums = data.optString("clicknums");
            info.linkurl = data.optString("linkurl");
            // Kept as the raw string from the reply; this class gives it no meaning.
            info.iscollect = data.optString("iscollect");
        }
        return info;
    }

    public class Info {
        public String id;
        public String title;
        public String clicknums;
        public String linkurl;
        public String iscollect;
    }
}
