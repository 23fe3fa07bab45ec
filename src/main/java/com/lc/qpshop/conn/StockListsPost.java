/*
 * Loads the user's stock list and maps each element of data to an InventoryItem. Unlike the cart
 * request, quantity is kept as the string nums, and price, sizeid and id come from the row itself.
 * Only title and picurl are taken from the nested goodsinfo object. Any code other than 200 gives
 * null.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.recycler.item.InventoryItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("stock/lists" )
public class StockListsPost extends BaseAsyPost<StockListsPost.Info> {
    public String uid= BaseApplication.BasePreferences.readUserId();

    public StockListsPost(AsyCallBack<StockListsPost.Info> back) {
        super(back);
    }



    @Override
    protected Info parser(JSONObject o) throws Exception {
        Info info = null;
        if (o.optInt("code") == 200){
            info = new Info();
            JSONArray jsonArray = o.optJSONArray("data");
            // An empty data array gives an Info with an empty list rather than null, so callers
            // can tell an empty stock from a failed request.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                InventoryItem dataItem = new InventoryItem();
                dataItem.nums =obj.optString("nums");
                dataItem.id = obj.optString("id");
                dataItem.sizeid = obj.optString("sizeid");
                dataItem.price = obj.optString("price");
                dataItem.title = obj.optJSONObject("goodsinfo").optString("title");
                dataItem.picurl = obj.optJSONObject("goodsinfo").optString("picurl");
                info.mList.add(dataItem);
            }
        }
        return info;
    }

    public class Info{
        public List<AppRecyclerAdapter.Item> mList = new ArrayList<>();
    }

}
