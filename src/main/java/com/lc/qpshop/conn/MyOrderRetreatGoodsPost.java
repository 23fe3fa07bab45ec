/*
 * Requests the goods of an order for a return request from myorder/retreatgoods and maps each data
 * entry to a ReturnRequestAdapter.GoodItem in Info.list. The caller sets orderid after
 * construction. parser returns null unless code is 200; when the code is 200 but there is no data
 * array, the list stays empty.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.adapter.ReturnRequestAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 申请退货-生成详情	myorder/retreatgoods	订单状态由已完成变成退货中
 *
 传入：

 {"orderid":"1"}

 返回：

 {"code":200,"msg":"成功","data":[{"id":"2","orderid":"20010509000011008","gid":"1","num":3,"money":1000,"cash":1000,"size":"黑色","isevaluate":"1","goodsinfo":{"id":"1","picurl":"test","title":"测试商品","saleprice":"1000"}},{"id":"4","orderid":"20020609271419002","gid":"3","num":1,"money":5,"cash":5,"size":"黑色","isevaluate":"1","goodsinfo":{"id":"2","picurl":"test","title":"测试商品","saleprice":"5"}}]}*/

@HttpInlet("myorder/retreatgoods")
public class MyOrderRetreatGoodsPost extends BaseAsyPost<MyOrderRetreatGoodsPost.Info> {

    public String orderid;

    public MyOrderRetreatGoodsPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected MyOrderRetreatGoodsPost.Info parser(JSONObject jsonObject) throws Exception {
        MyOrderRetreatGoodsPost.Info info = null;
        if (jsonObject.optInt("code") == 200) {
            info = new MyOrderRetreatGoodsPost.Info();
            JSONArray dataArray = jsonObject.optJSONArray("data");
            // optJSONArray yields null when data is absent or is not an array, for example an
            // empty object, so this guard leaves the list empty instead of failing.
            if (dataArray != null)//避免data无数据
            {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject c = dataArray.getJSONObject(i);
                    ReturnRequestAdapter.GoodItem goodItem = new ReturnRequestAdapter.GoodItem();
                    goodItem.nums = c.optString("nums");
                    goodItem.sizeid = c.optString("sizeid");
                    //关联数组直接取值
                    goodItem.id = c.optJSONObject("goodsinfo").optString("id");
                    goodItem.title = c.optJSONObject("goodsinfo").optString("title");
                    goodItem.saleprice = c.optJSONObject("goodsinfo").optString("saleprice");
                    goodItem.picurl = c.optJSONObject("goodsinfo").optString("picurl");
                    info.list.add(goodItem);
                }
            }

        }
        return info;
    }

    public class Info {
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();

    }
}
