/*
 * Searches vehicle models by VIN and typeid and converts each data element into a
 * VINResultAdapter.DataItem with name, id and brand. A non-200 code returns null, while an empty
 * data array returns an Info with an empty list.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.adapter.VINResultAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("vehicle/vinsearch" )//vin车型查询
public class VinSearchPost extends BaseAsyPost<VinSearchPost.Info> {
    public String vin;
    public String typeid;

    public VinSearchPost(AsyCallBack<VinSearchPost.Info> back) {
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
                VINResultAdapter.DataItem dataItem = new VINResultAdapter.DataItem();
                // The displayed name comes from the server's vehiclename field, not title as in
                // the other list requests.
                dataItem.name = obj.optString("vehiclename");
                dataItem.id = obj.optString("id");
                dataItem.brand = obj.optString("brand");
                info.mList.add(dataItem);
            }
        }
        return info;
    }

    public class Info{
        public List<AppRecyclerAdapter.Item> mList = new ArrayList<>();
    }

}
