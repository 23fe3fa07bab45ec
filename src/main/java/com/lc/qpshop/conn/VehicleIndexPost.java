/*
 * Builds a letter-grouped brand index. Each element of data is a group with a title and a brand
 * array. parser flattens the groups into one list in which a LetterItem header comes before a
 * CityItem for each brand in that group, and it also collects the group titles on their own. For
 * example, groups "A" with brands b1, b2 and "B" with b3 give title ["A","B"] and list [A, b1, b2,
 * B, b3].
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.recycler.item.CityItem;
import com.lc.qpshop.recycler.item.LetterItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("vehicle/index" )
public class VehicleIndexPost extends BaseAsyPost<VehicleIndexPost.Info> {
    public String uid = "";
    public VehicleIndexPost(AsyCallBack<VehicleIndexPost.Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject o) throws Exception {
        Info info = null;
        if (o.optInt("code") == 200){
            info = new Info();
           // getJSONArray throws JSONException when data is missing or not an array, and parser
           // passes that exception on instead of returning null.
           JSONArray jsonArray = o.getJSONArray("data");
            if (jsonArray!=null){
                for (int i = 0;i < jsonArray.length(); i++){
                    JSONObject object = jsonArray.getJSONObject(i);
                    //获取品牌首字母
                    info.title.add(object.optString("title"));
                    info.list.add(new LetterItem(object.optString("title")));
                    JSONArray jsonArray2 = object.getJSONArray("brand");
                    if (jsonArray2!=null){
                        for (int j = 0;j < jsonArray2.length(); j ++){
                            JSONObject object2 = jsonArray2.getJSONObject(j);
                            CityItem cityItem = new CityItem(object.optString("brand"));
                            //获取品牌名称以及产地
                            cityItem.name = object2.optString("brand")+object2.optString("isfrom");
                            //获取id
                            cityItem.id = object2.optString("id");
                            cityItem.picurl = object2.optString("picurl");//品牌图片
                            info.list.add(cityItem);
                        }
                    }

                }

            }
        }
        return info;
    }

    public class Info {
        public List<String> title = new ArrayList<>();
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
