/*
 * Posts a single pic file to member/picurl and returns the reply's picurl string when code is 200,
 * otherwise null, with msg kept in TOAST.
 */
package com.lc.qpshop.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

@HttpInlet("member/picurl")
//multipart文件上传参数
public class MemberPicurlPost extends BaseAsyPost<String> {

    public File pic;

    public MemberPicurlPost(AsyCallBack back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("msg");
        return jsonObject.optInt("code") == 200 ? jsonObject.optString("picurl") : null;
    }
}
