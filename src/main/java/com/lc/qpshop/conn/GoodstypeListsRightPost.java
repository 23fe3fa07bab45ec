/*
 * Fetches the right-hand subcategories for a left category id. parser sets TOAST from msg. On code
 * 200 it maps each data element to a ClassilyItem, putting pid in parenTid and paren in paren;
 * other codes return null.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.recycler.item.ClassilyItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 分类右侧列表	goodstype/listsright
 */
@HttpInlet("goodstype/listsright")
public class GoodstypeListsRightPost extends BaseAsyPost<GoodstypeListsRightPost.Info> {

    public String id;//左侧分类id
    /**
     * The paren stored in each parsed ClassilyItem comes from the reply element, not from this
     * field.
     */
    public String paren;//左侧分类名称

    public GoodstypeListsRightPost(AsyCallBack<Info> back) {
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
                ClassilyItem classilyItem = new ClassilyItem();
                classilyItem.id = object.optString("id");
                classilyItem.title = object.optString("title");
                classilyItem.picUrl = object.optString("picurl");
                classilyItem.parenTid = object.optString("pid");
                classilyItem.paren = object.optString("paren");
                info.rightData.add(classilyItem);
            }
        }
        return info;
    }

    public class Info {
        public List<AppRecyclerAdapter.Item> rightData = new ArrayList<>();
    }
}
