/*
 * Builds the request for the prize-draw entry, bound by @HttpInlet to integral/indexabout, with
 * uid read from BaseApplication.BasePreferences when the object is created. parser always returns
 * an Info: it copies the reply code, and it keeps data as url only when that code is 200.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/** 大奖指数-抽奖
 * //"param": {"uid":"1"},
 //"code": 200,
 //"mes": "base64",
 //"data": "解析出错"}
 //
 */
@HttpInlet("integral/indexabout")
public class IntegralIndexaboutPost extends BaseAsyPost<IntegralIndexaboutPost.Info>{

    public String uid = BaseApplication.BasePreferences.readUserId();


    public IntegralIndexaboutPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = new Info();
        info.code = jsonObject.optInt("code");
        // The mes text goes into the inherited TOAST field whatever the code is, so it is
        // available on failure too.
        TOAST = jsonObject.optString("mes");
        if(jsonObject.optInt("code") == 200){
            info.url = jsonObject.optString("data");
        }
        return info;
    }

    public class Info {
        public int code;
        public String url;

    }
}
