/*
 * Loads the shopping cart as two lists of ShoppingCartAdapter.GoodItem: entries from
 * nopaving.nopavinginfo go to list, and entries from ispaving.ispavinginfo go to list2. Both loops
 * map each entry the same way. Title, price and picture come from the nested goodsinfo, while
 * size, count, goods id and cart id come from the entry. On code 200 both the nopaving and
 * ispaving objects must exist, since optJSONArray is called on them directly. Other codes give
 * null.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.adapter.ShoppingCartAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpFinish;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("shopcar/index")
@HttpFinish(true)
public class ShopcarIndexPost extends BaseAsyPost<ShopcarIndexPost.Info> {
    /**
     * Unlike the other requests here, uid has no default from preferences, so it stays null unless
     * the caller assigns it.
     */
    public String uid;

    public ShopcarIndexPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = null;
        if (jsonObject.optInt("code") == 200) {
            info = new Info();

            JSONArray data = jsonObject.optJSONObject("nopaving").optJSONArray("nopavinginfo");
            if (data != null){
                for (int i=0; i<data.length();i++){
                    // A non-object entry yields null here, and the first goodsinfo read throws.
                    JSONObject json = data.optJSONObject(i);
                    ShoppingCartAdapter.GoodItem goodItem = new ShoppingCartAdapter.GoodItem(null);
                    goodItem.title = json.optJSONObject("goodsinfo").optString("title");
                    // The price string is converted with Float.valueOf, so "12.50" becomes 12.5f,
                    // while an empty or non-numeric saleprice throws NumberFormatException out of
                    // parser.
                    goodItem.price = Float.valueOf(json.optJSONObject("goodsinfo").optString("saleprice"));
                    goodItem.thumb_img = json.optJSONObject("goodsinfo").optString("picurl");
                    goodItem.sizeid =  json.optString("sizeid");
                    // optInt gives 0 when nums is missing or not a number.
                    goodItem.number = json.optInt("nums");
                    goodItem.number = json.optInt("nums");
                    goodItem.goods_id =  json.optString("gid");
                    goodItem.id =  json.optString("id");
                    // A blank or whitespace-only sizeid, such as "  ", is shown as "无属性" instead
                    // of an empty size.
                    if(goodItem.sizeid.trim().equals("")){
                        goodItem.sizeid = "无属性";
                    }
                    info.list.add(goodItem);
                }
            }


            // The mapping is the same as in the first loop, except that results go to list2
            // instead of list.
            JSONArray data2 = jsonObject.optJSONObject("ispaving").optJSONArray("ispavinginfo");
            if (data2 != null){
                for (int i=0; i<data2.length();i++){
                    JSONObject json = data2.optJSONObject(i);
                    ShoppingCartAdapter.GoodItem goodItem = new ShoppingCartAdapter.GoodItem(null);
                    goodItem.title = json.optJSONObject("goodsinfo").optString("title");
                    goodItem.price = Float.valueOf(json.optJSONObject("goodsinfo").optString("saleprice"));
                    goodItem.thumb_img = json.optJSONObject("goodsinfo").optString("picurl");
                    goodItem.sizeid =  json.optString("sizeid");
                    goodItem.number = json.optInt("nums");
                    goodItem.number = json.optInt("nums");
                    goodItem.goods_id =  json.optString("gid");
                    goodItem.id =  json.optString("id");
                    if(goodItem.sizeid.trim().equals("")){
                        goodItem.sizeid = "无属性";
                    }
                    info.list2.add(goodItem);
                }
            }
        }
        return info;
    }

    /**
     * list holds the nopaving entries and list2 the ispaving entries, each in response order, and
     * either may be empty.
     */
    public class Info{
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        public List<AppRecyclerAdapter.Item> list2 = new ArrayList<>();
    }
}
