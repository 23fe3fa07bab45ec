/*
 * Fetches the member's profile from member/info and copies ten fields of the reply's data object
 * into Info as strings. Unlike its sibling requests, uid has no initializer, so it starts null and
 * is left for the caller to set. parser returns null unless the code is 200.
 */
package com.lc.qpshop.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/** 基本资料	member/info	基本资料
 *

 返回：

 {"code":200,"msg":"获取成功","data":{"id":"2","picurl":"d7dc4a5c35a427afcf2b6ece39ec8c52","username":"","sex":"1","balance":"2219.5","integral":"5608","paypassword":"1","distributorname":"","incode":"","kftel":""}}
 */
@HttpInlet("member/info")
public class MemberInfoPost extends BaseAsyPost<MemberInfoPost.Info> {

    public String uid;

    public MemberInfoPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected MemberInfoPost.Info parser(JSONObject jsonObject) throws Exception {
        Info info = null;
        if (jsonObject.optInt("code") == 200) {
            info = new Info();
            JSONObject data = jsonObject.optJSONObject("data");
            // Every value is read with optString, so a numeric value such as balance 2219.5
            // arrives as the text "2219.5" and a missing key becomes an empty string. Converting
            // these to numbers is left to the caller.
            info.id = data.optString("id");
            info.picurl = data.optString("picurl");
            info.username = data.optString("username");
            info.sex = data.optString("sex");
            info.balance = data.optString("balance");
            info.integral = data.optString("integral");
            info.paypassword = data.optString("paypassword");
            info.distributorname = data.optString("distributorname");
            info.incode = data.optString("incode");
            info.kftel = data.optString("kftel");
        }
        return info;
    }

    public class Info {

        public String id;
        public String picurl;
        public String username;
        public String sex;
        public String balance;
        public String integral;
        public String paypassword;
        public String distributorname;
        public String incode;
        public String kftel;



    }

}
