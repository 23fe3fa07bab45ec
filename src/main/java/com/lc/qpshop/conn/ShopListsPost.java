/*
 * Parses the shop goods list into the vehicle, title, brand and goods_type strings from data, plus
 * one DataItem per goods entry, in the same way as SearchVehiclePost. The one difference is that
 * each item here also gets a fixed name. Code other than 200 returns null, and on code 200 both
 * data and goods must be present because they are dereferenced directly.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.adapter.GoodsListAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("shop/lists")
public class ShopListsPost extends BaseAsyPost<ShopListsPost.Info> {
    public String vehicleid;
    public String brandtitle;
    public String goodstypeid;
    public String goodstypepid;
    public String uid = BaseApplication.BasePreferences.readUserId();

    public ShopListsPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = null;
        if (jsonObject.optInt("code") == 200) {
            info = new Info();

            // The data object is looked up again for each of the four fields, and a missing key
            // gives an empty string through optString.
            info.vehicle = jsonObject.optJSONObject("data").optString("vehicle");
            info.title = jsonObject.optJSONObject("data").optString("title");
            info.brand = jsonObject.optJSONObject("data").optString("brand");
            info.goods_type = jsonObject.optJSONObject("data").optString("goods_type");
            JSONArray goods = jsonObject.optJSONArray("goods");
            for (int i = 0; i < goods.length(); i++) {
                JSONObject json = goods.getJSONObject(i);
                GoodsListAdapter.DataItem dataItem = new GoodsListAdapter.DataItem();
                dataItem.id =json.optString("id");
                // Every item gets the same fixed name string. The name is not taken from the
                // response.
                dataItem.name ="aaaaaa";
                dataItem.title =json.optString("title");
                // saleprice is kept as its raw string in money.
                dataItem.money =json.optString("saleprice");
                dataItem.picurl =json.optString("picurl");
                info.mList.add(dataItem);
            }
        }
        return info;
    }

    /**
     * mList holds the goods in response order, and the four strings are the header values read
     * from data.
     */
    public class Info {
        public List<AppRecyclerAdapter.Item> mList = new ArrayList<>();
        public String vehicle;
        public String title;
        public String brand;
        public String goods_type;
    }
}
