/*
 * Loads the details of a single stock record chosen by id. On code 200 it reads data as one object
 * and builds a single RecordDetailsAdapter.DataItem from it and its nested goodsinfo. It also
 * copies typeid and totalprice up to Info, so a caller can show them without reaching into the
 * list.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.adapter.RecordDetailsAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@HttpInlet("stock/recordinfo" )
public class StockRecordinfoPost extends BaseAsyPost<StockRecordinfoPost.Info> {
    public String id;

    public StockRecordinfoPost(AsyCallBack<StockRecordinfoPost.Info> back) {
        super(back);
    }



    @Override
    protected Info parser(JSONObject o) throws Exception {
        Info info = null;
        if (o.optInt("code") == 200){
            info = new Info();
            o.optJSONArray("data");
            // Runs exactly once and reads data as an object, not an array, so on success the list
            // holds one item.
            for (int i = 0; i < 1; i++) {
                JSONObject obj = o.optJSONObject("data");
                RecordDetailsAdapter.DataItem dataItem = new RecordDetailsAdapter.DataItem();
                dataItem.title = obj.optJSONObject("goodsinfo").optString("title");
                dataItem.picurl = obj.optJSONObject("goodsinfo").optString("picurl");
                dataItem.typeid = obj.optString("typeid");
                // Copied as soon as it is set, so the summary fields in Info match the single
                // item.
                info.typeid = dataItem.typeid;
                dataItem.nums = obj.optString("nums");
                dataItem.sizeid = obj.optString("sizeid");
                dataItem.totalprice = obj.optString("totalprice");
                info.totalprice = dataItem.totalprice;
                dataItem.inprice = obj.optString("inprice");
                dataItem.price = obj.optString("price");
                info.mList.add(dataItem);
            }
        }
        return info;
    }

    public class Info{
        public List<AppRecyclerAdapter.Item> mList = new ArrayList<>();
        public String typeid;
        public String totalprice;
    }

}
