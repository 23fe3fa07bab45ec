/*
 * Parses the order/insert response in one of two shapes, chosen by the ordertype field on this
 * request object. When ordertype is "1" it fills the express id, prices, count, the delivery
 * address and a list of cart goods items. For any other value it reads only the created order's
 * id, number and paving value. A response whose code is not 200 returns null. ordertype must be
 * non-null before the response is parsed, because equals is called on it directly.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.adapter.ConfirmOrderAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("order/insert")
public class OrderInsertPost extends BaseAsyPost<OrderInsertPost.Info> {

    public String uid = BaseApplication.BasePreferences.readUserId();
    /**
     * 快递方式ID
     */
    public String expressid;
    /**
     * 商品数量
     */
    public String nums;
    /**
     * 商品尺寸
     */
    public String sizeid;
    /**
     * 收货地址
     */
    public String addressid;
    /**
     * 购物车ID
     */
    public String carid;
    /**
     * 订单类型，"1" 时返回确认订单信息
     */
    public String ordertype;

    /**
     * 订单留言
     */
    public String remark;
    public String cartypeid;


    public OrderInsertPost(AsyCallBack<OrderInsertPost.Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = null;
        if (jsonObject.optInt("code") == 200) {
            info = new Info();
            // The branch is chosen by the request's own ordertype, not by anything in the
            // response, so the same response shape must match what was asked for.
            if (ordertype.equals("1")) {
                info.expressid = jsonObject.optString("expressid");
                info.postprice = jsonObject.optString("postprice");
                info.totalprice = jsonObject.optString("totalprice");
                info.totalcount = jsonObject.optString("totalcount");
                //收货地址管理
                info.address.id = jsonObject.optJSONObject("address").optString("id");
                info.address.enname = jsonObject.optJSONObject("address").optString("enname");
                info.address.mobile = jsonObject.optJSONObject("address").optString("mobile");
                info.address.address = jsonObject.optJSONObject("address").optString("address");
                info.address.explicitaddress = jsonObject.optJSONObject("address").optString("explicitaddress");
                //商品信息
                JSONArray data = jsonObject.optJSONArray("shopcarlist");
                if (data != null) {
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject json = data.getJSONObject(i);
                        ConfirmOrderAdapter.OrderGoodItem goodItem = new ConfirmOrderAdapter.OrderGoodItem();
                        goodItem.sizeid = json.optString("sizeid");
                        goodItem.nums = json.optString("nums");
                        goodItem.title = json.optJSONObject("goodsinfo").optString("title");
                        goodItem.saleprice = json.optJSONObject("goodsinfo").optString("saleprice");
                        goodItem.picurl = json.optJSONObject("goodsinfo").optString("picurl");
                        info.items.add(goodItem);
                    }
                }
            } else {
                // Only these three fields are set on this path. The expressid, prices, address
                // fields and items keep their defaults, so for ordertype "2" only orderid,
                // ordernum and paving are non-null.
                info.orderid = jsonObject.optString("orderid");
                info.ordernum = jsonObject.optString("ordernum");
                info.paving = jsonObject.optString("paving");
            }

        }
        return info;
    }

    /**
     * Which fields hold data depends on the ordertype branch taken in parser, so readers must
     * check the same ordertype they sent.
     */
    public class Info {
        public String expressid;
        public String postprice;
        public String orderid;
        public String ordernum;
        public String totalprice;
        public String paving;
        public String totalcount;
        public Address address = new Address();
        public List<AppRecyclerAdapter.Item> items = new ArrayList<>();
    }

    public class Address {
        public String id;
        public String enname;
        public String mobile;
        public String address;
        public String explicitaddress;

    }
}
