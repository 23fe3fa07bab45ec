/*
 * Fetches collect/lists for the stored user and typeid and builds CollectheadlineAdapter rows of
 * id, title, intro and a click count. parser checks for int code 200 itself and returns null
 * otherwise. CollectListsPost2 calls the same endpoint but produces GoodItem rows.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.adapter.CollectheadlineAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("collect/lists")
public class CollectListsPost extends BaseAsyPost<CollectListsPost.Info> {
    public String uid = BaseApplication.BasePreferences.readUserId();
    /**
     * Not set by this class; it stays null unless assigned after construction.
     */
    public String typeid;

    public CollectListsPost(AsyCallBack<CollectListsPost.Info> asyCallBack) {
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
                CollectheadlineAdapter.DataItem  dataItem=new CollectheadlineAdapter.DataItem ();
                dataItem.id=object.optString("id");
                dataItem.title=object.optString("title");
                // A fixed prefix is joined to clicknums with no separator, so a missing clicknums
                // leaves just the prefix.
                dataItem.iclicknums="浏览"+object.optString("clicknums");
                dataItem.intro=object.optString("intro");
                info.list.add(dataItem);

            }
        }
        return info;
    }
    public class Info {
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();

    }
}
