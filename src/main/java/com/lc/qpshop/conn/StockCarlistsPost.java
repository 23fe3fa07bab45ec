/*
 * Fetches the user's stock-cart rows and turns each element of the response's data array into an
 * InventoryItem for a recycler list. The uid field is read from stored preferences when the
 * request object is built. parser receives the response JSON and returns null unless code is 200.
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

@HttpInlet("stock/carlists" )
public class StockCarlistsPost extends BaseAsyPost<StockCarlistsPost.Info> {
    /**
     * Read once at construction, so a request built before the stored user changes keeps the
     * earlier id.
     */
    public String uid= BaseApplication.BasePreferences.readUserId();

    public StockCarlistsPost(AsyCallBack<StockCarlistsPost.Info> back) {
        super(back);
    }



    @Override
    protected Info parser(JSONObject o) throws Exception {
        Info info = null;
        // optInt yields 0 when code is absent, so a missing code is handled like a failure and
        // null is returned.
        if (o.optInt("code") == 200){
            info = new Info();
            JSONArray jsonArray = o.optJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                InventoryItem dataItem = new InventoryItem();
                dataItem.id = obj.optString("id");
                dataItem.price =obj.optString("price");
                dataItem.totalprice = obj.optString("totalprice");
                // The quantity comes from the nested goodsinfo object, while the row itself
                // supplies id and totalprice.
                dataItem.num = obj.optJSONObject("goodsinfo").optInt("nums");//数量
                dataItem.sizeid = obj.optJSONObject("goodsinfo").optString("sizeid");
                // Runs after the row-level price assignment above, so the value kept is the price
                // from goodsinfo.
                dataItem.price = obj.optJSONObject("goodsinfo").optString("price");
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
