/*
 * Posts to myorder/retreatgoodsprove and, on code 200, copies isretreat and web_retreat as strings
 * from the top level of the reply rather than from a data object. Any other code makes parser
 * return null.
 */
package com.lc.qpshop.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 售后申请校验	myorder/retreatgoodsprove
 */
@HttpInlet("myorder/retreatgoodsprove")
public class MyOrderVerificationPost extends BaseAsyPost<MyOrderVerificationPost.Info>{


    public String uid = "";

    public MyOrderVerificationPost(AsyCallBack<Info> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = null;
        if(jsonObject.optInt("code") == 200){
            info = new Info();
            info.isretreat = jsonObject.optString("isretreat");
            info.web_retreat = jsonObject.optString("web_retreat");
        }
        return info;
    }

    public class Info {
        public String isretreat;
        public String web_retreat;
    }
}
