/*
 * Same collect/lists request as CollectListsPost, but each data element becomes a GoodItem with
 * id, title and picurl as thumb_img, collected in a BaseArrayList. parser checks for int code 200
 * itself. Other codes give null, and an empty array gives an empty list.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.recycler.BaseArrayList;
import com.lc.qpshop.recycler.item.GoodItem;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("collect/lists")
public class CollectListsPost2 extends BaseAsyPost<CollectListsPost2.Info> {
    public String uid = BaseApplication.BasePreferences.readUserId();
    /**
     * Stays null unless assigned after construction.
     */
    public String typeid;


    public CollectListsPost2(AsyCallBack<CollectListsPost2.Info> asyCallBack) {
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
                GoodItem dataItem=new GoodItem();
                dataItem.id = object.optString("id");
                dataItem.title = object.optString("title");
                dataItem.thumb_img=object.optString("picurl");

                // The second argument is true only on the last element, e.g. false, false, true
                // for three elements.
                info.mList.add(dataItem, i==zong.length()-1);
            }

        }

        return info;
    }
    public class Info {
        public BaseArrayList mList = new BaseArrayList();

    }
}
