/*
 * Request object for the feedback endpoint named in @HttpInlet, holding the user id, the feedback
 * text and a picture URL; its parser turns the reply's message into the result when the reply
 * succeeds.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/** 问题反馈	index/feedback
 */
@HttpInlet("index/feedback")
public class IndexFeedbackPost extends BaseAsyPost {

    /**
     * Read from preferences once, when the object is constructed, so a user id saved afterwards is
     * not picked up by this instance.
     */
    public String uid = BaseApplication.BasePreferences.readUserId();
    public String content;
    public String picurl;//member/picarr 返回的图片

    public IndexFeedbackPost(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected Object parser(JSONObject t) throws Exception {
        TOAST = t.optString("msg");
        // TOAST gets the message in every case; only code 200 returns it as the result, any other
        // code returns null.
        return t.optInt("code") == 200 ? TOAST : null;
    }
}
