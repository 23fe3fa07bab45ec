/*
 * Fetches one order's details from myorder/info, where data is a single object. parser copies its
 * scalar fields into Info and maps its goodsinfo array into OrderDetailsAdapter.OrderGoodItem rows
 * in Info.mList. Before checkinfo is stored, it is rewritten to a display code based on postway.
 * The caller sets orderid, and parser returns null unless code is 200.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.adapter.OrderDetailsAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** 订单详情2	myorder/info	可查看所以类型的订单详情
 *
 传入：

 {"uid":"1","orderid":"20000462388345412"}

 返回data是对象，非数组
 */
@HttpInlet("myorder/info")
public class MyorderInfoPost2 extends BaseAsyPost<MyorderInfoPost2.Info>{

    public String orderid;

    public MyorderInfoPost2(AsyCallBack<MyorderInfoPost2.Info> back) {
        super(back);
    }

    @Override
    protected MyorderInfoPost2.Info parser(JSONObject jsonObject) throws Exception {
        MyorderInfoPost2.Info info = null;
        if(jsonObject.optInt("code") == 200){
            info = new MyorderInfoPost2.Info();
            JSONObject c = jsonObject.optJSONObject("data");
            info.ordernum = c.optString("ordernum");
            info.address = c.optString("address");
            info.mobile = c.optString("mobile");
            info.enname = c.optString("enname");
            info.totalnums = c.optString("totalnums");
            info.postway = c.optString("postway");
            info.totalprice = c.optString("totalprice");
            info.create_time = c.optString("create_time");
            info.postmode = c.optString("postmode");
            info.postcompany = c.optString("postcompany");
            info.postnums = c.optString("postnums");
            info.pay_time = c.optString("pay_time");
            info.post_time = c.optString("post_time");
            info.over_time = c.optString("over_time");
            info.tui_time = c.optString("tui_time");
            info.remark = c.optString("remark");
            // timedeff is the only numeric field; it is read with optInt, so a missing value gives
            // 0.
            info.timedeff = c.optInt("timedeff");
            info.postprice = c.optString("postprice");
            info.distance = c.optString("distance");
            // The reply key read here is estimate, and its value is stored in the field estmate.
            info.estmate = c.optString("estimate");
            // checkinfo 为 1 且 postway 为 3 时记为 99，为 5 时记为 55
            if(c.optString("checkinfo").equals("1")) {
                // Worked cases: checkinfo "1" with postway "3" gives "99", and checkinfo "1" with
                // postway "2" keeps "1". checkinfo "5" gives "55" whatever postway is. Any other
                // value, such as "0" or an absent key read as an empty string, is copied
                // unchanged.
                if (c.optString("postway").equals("3"))
                    { info.checkinfo = "99"; }
                else
                    { info.checkinfo = c.optString("checkinfo"); }
            }else if (c.optString("checkinfo").equals("5")) {
                info.checkinfo = "55";
            }else
                { info.checkinfo = c.optString("checkinfo");}

            // getJSONArray throws JSONException, rather than returning null, when goodsinfo is
            // missing or is not an array, and parser lets that exception propagate.
            JSONArray goodsinfoArray = c.getJSONArray("goodsinfo");
            if (goodsinfoArray != null)
            {
                for (int i = 0; i < goodsinfoArray.length(); i++) {
                    JSONObject m = goodsinfoArray.getJSONObject(i);
                    OrderDetailsAdapter.OrderGoodItem orderGooditem = new OrderDetailsAdapter.OrderGoodItem();
                    orderGooditem.nums = m.optString("nums");
                    orderGooditem.sizeid = m.optString("sizeid");
                    //关联数组直接取值
                    orderGooditem.title = m.getJSONObject("goodsinfo").optString("title");
                    orderGooditem.saleprice = m.getJSONObject("goodsinfo").optString("saleprice");
                    orderGooditem.picurl = m.getJSONObject("goodsinfo").optString("picurl");
                    info.mList.add(orderGooditem);
                }
            }

        }
        return info;
    }

    public class Info {
        public String ordernum;
        public String address;
        public String mobile;
        public String enname;
        public String totalnums;
        public String postway;
        public String totalprice;
        public String create_time;
        public String postmode;
        public String postcompany;
        public String postnums;
        public String pay_time;
        public String post_time;
        public String over_time;
        public String tui_time;
        public String remark;
        public int timedeff;
        public String postprice;
        public String distance;
        public String estmate;
        public String checkinfo;
        public ArrayList<AppRecyclerAdapter.Item> mList = new ArrayList<>();
    }
}
