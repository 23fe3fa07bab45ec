/*
 * Fetches brand/lists and flattens its letter groups into one list. Each group adds its title to
 * title and a LetterItem header to list, followed by one CityItem per brand. parser checks for an
 * int code of 200 itself and returns null otherwise.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.recycler.item.CityItem;
import com.lc.qpshop.recycler.item.LetterItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("brand/lists")
public class BrandListsPost extends BaseAsyPost<BrandListsPost.Info> {

    public String uid = BaseApplication.BasePreferences.readUserId();


    public BrandListsPost(AsyCallBack<BrandListsPost.Info> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;
        if (t.optInt("code")==200) {

            info = new Info();
            // getJSONArray and getJSONObject throw when a key is missing or an element has the
            // wrong type, and parser does not catch that exception.
            JSONArray zong = t.getJSONArray("data");
            if (null != zong) { // 遍历 jsonarray 数组，把每一个对象转成 json 对象
                for (int i = 0; i < zong.length(); i++) {
                    JSONObject letter = zong.getJSONObject(i);
                    info.title.add(letter.optString("title"));
                    // The header is added before its brands. For group A with two brands and group
                    // B with one, list becomes [A, brand, brand, B, brand] and title becomes [A,
                    // B].
                    info.list.add( new LetterItem(letter.optString("title"))); // 先写名字
                    JSONArray brands = letter.getJSONArray("brand");
                    if(null != brands){
                        for (int j = 0; j < brands.length(); j++) {
                            JSONObject brand = brands.getJSONObject(j);
                            CityItem cityItem = new CityItem(letter.optString("brand"));
                            cityItem.name = brand.optString("title");
                            cityItem.id = brand.optString("id");
                            cityItem.picurl = brand.optString("picurl");
                            // Every brand starts unselected.
                            cityItem.isSelect = false;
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
