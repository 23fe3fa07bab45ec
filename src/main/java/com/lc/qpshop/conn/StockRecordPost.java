/*
 * Fetches the user's stock record history and converts each data element into a
 * ManageRecordAdapter.DataItem carrying only id, typeid and create_time. A non-200 code returns
 * null, while a 200 with an empty data array returns an Info whose list is empty, so the two cases
 * stay distinguishable.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.adapter.ManageRecordAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("stock/record" )
public class StockRecordPost extends BaseAsyPost<StockRecordPost.Info> {
    public String uid= BaseApplication.BasePreferences.readUserId();

    public StockRecordPost(AsyCallBack<StockRecordPost.Info> back) {
        super(back);
    }



    @Override
    protected Info parser(JSONObject o) throws Exception {
        Info info = null;
        if (o.optInt("code") == 200){
            info = new Info();
            JSONArray jsonArray = o.optJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                // Added to a list typed as AppRecyclerAdapter.Item, so this DataItem has to be a
                // subtype of that item type.
                ManageRecordAdapter.DataItem dataItem = new ManageRecordAdapter.DataItem();
                dataItem.id = obj.optString("id");
                dataItem.typeid = obj.optString("typeid");
                dataItem.create_time = obj.optString("create_time");
                info.mList.add(dataItem);
            }
        }
        return info;
    }

    public class Info{
        public List<AppRecyclerAdapter.Item> mList = new ArrayList<>();
    }

}
