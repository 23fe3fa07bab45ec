/*
 * Loads the stored user's evaluations from collect/evaluate and builds one MyEvaluationAdapter row
 * per data element. User fields come from userinfo, goods fields from goodsinfo, and the rest from
 * the element itself. parser checks for int code 200 itself and returns null otherwise.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.adapter.MyEvaluationAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("collect/evaluate")
public class CollectEvaluatePost extends BaseAsyPost<CollectEvaluatePost.Info> {
    public String uid = BaseApplication.BasePreferences.readUserId();

    public CollectEvaluatePost(AsyCallBack<CollectEvaluatePost.Info> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {

        Info info = null;
        if (t.optInt("code")==200) {

            info = new Info();
            JSONArray zong = t.optJSONArray("data");
            for (int i = 0; i < zong.length(); i++) {
                JSONObject object = zong.optJSONObject(i);
                MyEvaluationAdapter.DataItem dataItem = new MyEvaluationAdapter.DataItem();
                // userinfo is read with optJSONObject, but goodsinfo is read with getJSONObject,
                // which throws if goodsinfo is absent; that exception propagates out of parser.
                dataItem.name= object.optJSONObject("userinfo").optString("username");
                dataItem.face= object.optJSONObject("userinfo").optString("picurl");
                dataItem.title= object.getJSONObject("goodsinfo").optString("title");
                dataItem.picurl= object.getJSONObject("goodsinfo").optString("picurl");
                // Joins create_time, two spaces, a fixed size label and sizeid. For example,
                // create_time "T" and sizeid "42" give "T", two spaces, the label, then "42".
                dataItem.size= object.optString("create_time")+"  尺寸："+object.optString("sizeid");
                dataItem.money= object.getJSONObject("goodsinfo").optString("saleprice");
                dataItem.con=object.optString("content");
                dataItem.typeid=object.optString("typeid");
                info.list.add(dataItem);
            }
        }
        return info;
    }

    public class Info {
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();


    }
}
