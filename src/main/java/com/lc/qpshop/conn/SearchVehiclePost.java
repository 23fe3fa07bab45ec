/*
 * Parses a goods search result into the describing strings vehicle, title, brand and goods_type
 * from the data object, plus one GoodsListAdapter.DataItem per entry of goods. The list is typed
 * as AppRecyclerAdapter.Item so it can be handed straight to a recycler adapter. Code other than
 * 200 returns null, and a code-200 response must carry both data and goods, since neither is
 * null-checked.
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

@HttpInlet("search/vehicle")
public class SearchVehiclePost extends BaseAsyPost<SearchVehiclePost.Info> {
    public String vehicleid;
    public String brandtitle;
    public String goodstypeid;
    public String goodstypepid;
    public String uid = BaseApplication.BasePreferences.readUserId();
    public String title;

    public SearchVehiclePost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = null;
        if (jsonObject.optInt("code") == 200) {
            info = new Info();

            // All four strings come from the same nested data object, which is looked up again for
            // each field.
            info.vehicle = jsonObject.optJSONObject("data").optString("vehicle");
            info.title = jsonObject.optJSONObject("data").optString("title");
            info.brand = jsonObject.optJSONObject("data").optString("brand");
            info.goods_type = jsonObject.optJSONObject("data").optString("goods_type");
            JSONArray goods = jsonObject.optJSONArray("goods");
            // The item list keeps the response order, so an empty goods array gives an Info with
            // these strings set and no items.
            for (int i = 0; i < goods.length(); i++) {
                JSONObject json = goods.getJSONObject(i);
                GoodsListAdapter.DataItem dataItem = new GoodsListAdapter.DataItem();
                dataItem.id =json.optString("id");
                dataItem.title =json.optString("title");
                // The item's money field holds the saleprice string unchanged, with no number
                // parsing, so formatting is up to whoever displays it.
                dataItem.money =json.optString("saleprice");
                dataItem.picurl =json.optString("picurl");
                info.mList.add(dataItem);
            }
        }
        return info;
    }

    /**
     * The four strings describe the search itself, and mList holds the matching goods.
     */
    public class Info {
        public List<AppRecyclerAdapter.Item> mList = new ArrayList<>();
        public String vehicle;
        public String title;
        public String brand;
        public String goods_type;
    }
}
