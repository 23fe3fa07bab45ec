/*
 * Fetches the variants for one model selected by audiid. Each element of data becomes a DataItem
 * named by its title, and its displacement array becomes nested DataItem.Data entries that hold
 * modelyear as the name, plus the id. The result is a two-level list: one outer item per data
 * element, each with its own sub-list. A non-200 code returns null.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.recycler.item.DataItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("vehicle/indexinfo" )
public class VehicleIndexinfoPost extends BaseAsyPost<VehicleIndexinfoPost.Info> {
    public String audiid;
    public VehicleIndexinfoPost(AsyCallBack<VehicleIndexinfoPost.Info> back) {
        super(back);
    }



    @Override
    protected Info parser(JSONObject o) throws Exception {
        Info info = null;
        if (o.optInt("code") == 200){
            info = new Info();
            JSONArray jsonArray = o.optJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);//获取遍历obj
                DataItem dataItem = new DataItem();
                dataItem.name = obj.optString("title");

                // getJSONArray throws when displacement is missing, so one element without it ends
                // the whole parse with an exception.
                JSONArray displacement = obj.getJSONArray("displacement");
                if (displacement!=null){
                    for (int j = 0; j < displacement.length(); j++) {
                        JSONObject objec = displacement.getJSONObject(j);
                        DataItem.Data myItem = new DataItem.Data();
                        myItem.name = objec.optString("modelyear");
                        myItem.id = objec.optString("id");
                        dataItem.list.add(myItem);
                    }
                }
                // Added after its sub-list is filled, so each outer item reaches the list with all
                // of its model years.
                info.list.add(dataItem);

            }
        }
        return info;
    }


    public class Info{
       public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }

}
