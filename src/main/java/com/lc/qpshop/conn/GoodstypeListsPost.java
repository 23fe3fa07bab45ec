/*
 * Fetches the left-hand category list. parser sets TOAST from msg. For code 200 it turns each
 * element of data into a LeftData with id, title and picurl; other codes return null.
 */
package com.lc.qpshop.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 分类左侧列表	goodstype/lists
 */
@HttpInlet("goodstype/lists")
public class GoodstypeListsPost extends BaseAsyPost<GoodstypeListsPost.Info> {

    public GoodstypeListsPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;
        TOAST = t.optString("msg");
        if (t.optInt("code") == 200) {
            info = new Info();
            JSONArray zong = t.optJSONArray("data");
            for (int i = 0; i < zong.length(); i++) {
                JSONObject object = zong.optJSONObject(i);
                LeftData leftData = new LeftData();
                leftData.id = object.optString("id");
                leftData.title = object.optString("title");
                leftData.picurl = object.optString("picurl");
                info.leftData.add(leftData);
            }
        }
        return info;
    }

    public class Info {
        public List<LeftData> leftData = new ArrayList<>();
    }

    public class LeftData {
        public String id;
        public String title;
        public String picurl;
        /**
         * parser never sets this, so every parsed entry starts unselected.
         */
        public boolean isSelect;
    }
}
