/*
 * Requests the reviews of one goods item (gid) and parses them into AllEvaluationAdapter items.
 * parser always sets TOAST from msg. Only code 200 builds an Info, turning each element of data
 * into a DataItem with content, username and picurl; any other code returns null.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.adapter.AllEvaluationAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 商品评价列表	goods/evaluate
 */
@HttpInlet("goods/evaluate")
public class GoodsEvaluatePost extends BaseAsyPost<GoodsEvaluatePost.Info> {

    public String gid;

    public GoodsEvaluatePost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;
        TOAST = t.optString("msg");
        if (t.optInt("code") == 200) {
            info = new Info();
            JSONArray zong = t.optJSONArray("data");
            // A code 200 reply without a data array leaves zong null, so zong.length() throws.
            for (int i = 0; i < zong.length(); i++) {
                JSONObject object = zong.optJSONObject(i);
                AllEvaluationAdapter.DataItem dataItem = new AllEvaluationAdapter.DataItem();
                dataItem.con = object.optString("content");
                dataItem.name = object.optString("username");
                dataItem.picurl = object.optString("picurl");
                info.list.add(dataItem);
            }
        }
        return info;
    }

    public class Info {
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
