/*
 * Turns the order-list response into one flat list of recycler items that holds, for each order in
 * turn, a header item with the order number and status, one item per goods entry, then a footer
 * item with totals. Nothing is parsed unless code is 200, in which case the method returns null. A
 * missing data array still yields an Info, but with an empty list. The header, goods and footer
 * types all come from MyOrderAdapter and share the single list, so their order in the list is the
 * display sequence.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.adapter.MyOrderAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的订单
 */
@HttpInlet("myorder/lists")
public class MyorderListsPost extends BaseAsyPost<MyorderListsPost.Info> {

    /**
     * Read once when the object is constructed, so a user id change after construction is not
     * picked up by this instance.
     */
    public String uid = BaseApplication.BasePreferences.readUserId();
    public String typeid;


    public MyorderListsPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = null;
        if (jsonObject.optInt("code") == 200) {
            info = new Info();
            JSONArray data = jsonObject.optJSONArray("data");
            // With no data array the returned Info has an empty list, not null, so callers can
            // tell "no orders" from a failed response.
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject json = data.getJSONObject(i);
                    MyOrderAdapter.OrderTopItem topItem = new MyOrderAdapter.OrderTopItem();
                    topItem.ordernum = json.optString("ordernum");
                    // The header keeps checkinfo as received, while the footer below may replace
                    // it with "99".
                    topItem.state = json.optString("checkinfo");
                    info.list.add(topItem);
                    JSONArray goodList = json.getJSONArray("goodsinfo");
                    if (goodList != null) {
                        for (int j = 0; j < goodList.length(); j++) {
                            MyOrderAdapter.OrderGoodItem goodItem = new MyOrderAdapter.OrderGoodItem();
                            JSONObject datalist = goodList.getJSONObject(j);
                            goodItem.num = datalist.optString("nums");
                            goodItem.size = datalist.optString("sizeid");
                            goodItem.title = datalist.optJSONObject("goodsinfo").optString("title");
                            goodItem.picUrl = datalist.optJSONObject("goodsinfo").optString("picurl");
                            goodItem.money = datalist.optJSONObject("goodsinfo").optString("saleprice");
                            // Each goods item takes the id of its enclosing order, not of the
                            // goods entry, so a tap on any goods row can be tied back to its
                            // order.
                            goodItem.orderid = json.optString("id");
                            info.list.add(goodItem);
                        }
                    }
                    MyOrderAdapter.OrderBottomItem bottomItem = new MyOrderAdapter.OrderBottomItem();
                    // The footer state is checkinfo, except that checkinfo "1" with paysta "3"
                    // becomes "99". For example, checkinfo "1" and paysta "3" give "99", checkinfo
                    // "1" and paysta "2" give "1", and checkinfo "2" gives "2" whatever paysta is.
                    if(json.optString("checkinfo").equals("1")){
                        if(json.optString("paysta").equals("3")){
                            bottomItem.state = "99";
                        }else {
                            bottomItem.state = json.optString("checkinfo");
                        }
                    }else {
                        bottomItem.state = json.optString("checkinfo");
                    }

                    bottomItem.totalnums = json.optString("totalnums");
                    bottomItem.totalprice = json.optString("totalprice");
                    bottomItem.orderid = json.optString("id");
                    info.list.add(bottomItem);
                }

            }
        }
        return info;
    }

    /**
     * Filled only inside parser, with header, goods and footer items added per order in that
     * sequence.
     */
    public class Info {
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
