/*
 * Fetches the headline list for one typeid and turns each element of the reply's data array into a
 * HeadlinesAdapter.DataItem, in reply order. A failed reply gives a null Info with only TOAST set.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.adapter.HeadlinesAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 头条列表	index/lists
 */
@HttpInlet("index/lists")
public class IndexListsPost extends BaseAsyPost<IndexListsPost.Info> {

    public String typeid;

    public IndexListsPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;
        TOAST = t.optString("msg");
        if (t.optInt("code") == 200) {
            info = new Info();
            // Here data is an array, not an object as in the home reply.
            JSONArray zong = t.optJSONArray("data");
            for (int i = 0; i < zong.length(); i++) {
                JSONObject object = zong.optJSONObject(i);
                HeadlinesAdapter.DataItem dataItem = new HeadlinesAdapter.DataItem();
                dataItem.id = object.optString("id");
                dataItem.title = object.optString("title");
                // The intro field is shown through con.
                dataItem.con = object.optString("intro");
                // The click count is prefixed with a literal label, so clicknums "12" becomes the
                // label followed by 12; a missing clicknums leaves just the label.
                dataItem.num = "浏览" + object.optString("clicknums");
                info.list.add(dataItem);
            }
        }
        // Null when the code is not 200; an empty list when data is an empty array.
        return info;
    }

    public class Info {
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
