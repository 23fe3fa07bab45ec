/*
 * Looks up the displacement options for the model id passed to the constructor. On code 200 it
 * reads the lists array inside the data object and turns each entry into an inner DataItem that
 * pairs an id with its audi value, collected in dataList.
 */
package com.lc.qpshop.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("vehicle/info" )
public class VehicleInfoPost extends BaseAsyPost<VehicleInfoPost.Info> {
    public String id;//车型id
    /**
     * id is set here, so unlike the other vehicle requests this one cannot be built without its
     * model id.
     */
    public VehicleInfoPost(String id, AsyCallBack<Info> back) {
        super(back);
        this.id = id;
    }

    @Override
    protected Info parser(JSONObject o) throws Exception {
        Info info = null;
        if (o.optInt("code") == 200){
            info = new Info();
            JSONObject jsonObject = o.optJSONObject("data");
            // lists sits one level down inside the data object, not directly under the response
            // root.
            JSONArray jsonArray = jsonObject.optJSONArray("lists");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                DataItem dataItem = new DataItem();
                dataItem.id = obj.optString("id");
                dataItem.audi = obj.optString("audi");
                info.dataList.add(dataItem);
            }
        }
        return info;
    }

    public class Info{
       public List<DataItem> dataList = new ArrayList<>();
    }

    /**
     * Inner, non-static class, so creating one needs an enclosing instance of VehicleInfoPost;
     * it is not the recycler DataItem used by the other vehicle requests.
     */
    public class DataItem{
        public String id;//类型id
        public String audi;//排量
    }
}
