/*
 * Fetches the parts page and flattens it into one list of recycler items in a fixed order. The
 * order is a HeadItem, then one HotItem holding all hot entries, one BrandItem holding all brand
 * entries, and one DataItem holding all goods. parser sets TOAST from msg and builds this list
 * only on code 200; otherwise it returns null.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.adapter.PartsAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 配件	goodstype/parts
 */
@HttpInlet("goodstype/parts")
public class GoodsTypePartsPost extends BaseAsyPost<GoodsTypePartsPost.Info> {

    public String uid;

    public GoodsTypePartsPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = null;
        TOAST = jsonObject.optString("msg");
        if (jsonObject.optInt("code") == 200) {
            info = new Info();
            JSONObject data = jsonObject.optJSONObject("data");
            // The head carries no data and is added first so it sits at the top of the list.
            info.mList.add(new PartsAdapter.HeadItem());

            PartsAdapter.HotItem hotItem = new PartsAdapter.HotItem();
            JSONArray hot = data.optJSONArray("hot");
            for (int i = 0; i < hot.length(); i++) {
                JSONObject object = hot.optJSONObject(i);
                PartsAdapter.HotItem.Hot h = new PartsAdapter.HotItem.Hot();
                h.id = object.optString("id");
                h.title = object.optString("title");
                h.picUrl = object.optString("picurl");
                hotItem.list.add(h);
            }
            // Each group is added even when its array is empty, so every Info parsed from a 200
            // reply has exactly four items.
            info.mList.add(hotItem);

            PartsAdapter.BrandItem brandItem = new PartsAdapter.BrandItem();
            JSONArray brand = data.optJSONArray("brand");
            for (int i = 0; i < brand.length(); i++) {
                JSONObject object = brand.optJSONObject(i);
                PartsAdapter.BrandItem.Brand b = new PartsAdapter.BrandItem.Brand();
                b.id = object.optString("id");
                b.title = object.optString("title");
                b.picUrl = object.optString("picurl");
                brandItem.list.add(b);
            }
            info.mList.add(brandItem);

            PartsAdapter.DataItem dataItem = new PartsAdapter.DataItem();
            // A 200 reply missing hot, brand or goods leaves that JSONArray null, and length()
            // throws.
            JSONArray goods = data.optJSONArray("goods");
            for (int i = 0; i < goods.length(); i++) {
                JSONObject object = goods.optJSONObject(i);
                PartsAdapter.DataItem.Data d = new PartsAdapter.DataItem.Data();
                d.id = object.optString("id");
                d.gid = object.optString("gid");
                d.gidtypeid = object.optString("gidtypeid");
                d.title = object.optString("title");
                d.picurl = object.optString("picurl");
                dataItem.list.add(d);
            }
            info.mList.add(dataItem);
        }
        return info;
    }

    public class Info {
        public List<AppRecyclerAdapter.Item> mList = new ArrayList<>();
    }
}
