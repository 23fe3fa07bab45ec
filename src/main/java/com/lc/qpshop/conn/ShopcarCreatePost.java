/*
 * Adds goods to the shopping cart at shopcar/create: the constructor sets id, gid, nums and
 * sizeid, and uid is read at construction. The parser stores msg in TOAST and returns it only for
 * code 200, otherwise null. The nested Info class is not touched by parser.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("shopcar/create")
public class ShopcarCreatePost extends BaseAsyPost {

    public String id;
    public String gid;
    public String nums;
    public String sizeid;
    public String uid = BaseApplication.BasePreferences.readUserId();

    public ShopcarCreatePost(String id, String gid,String nums,String sizeid, AsyCallBack back) {
        super(back);
        this.id = id;
        this.gid = gid;
        this.nums = nums;
        this.sizeid = sizeid;
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("msg");
        return jsonObject.optInt("code") == 200 ? TOAST : null;
    }

    public class Info {
        public int code;
        public String message;

    }
}
