/*
 * Loads the goods of one order from myorder/evaluategoods and turns each data entry into an
 * EvaluateListAdapter.DataItem in Info.list. orderid must be set before the reply is parsed,
 * because parser stamps that same value onto every item instead of reading it from the reply.
 * parser returns null unless code is 200.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.adapter.EvaluateListAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 待评价-商品详情	myorder/evaluategoods	传入订单号，返回订单下所有商品详情
 *
 传入：

 {"orderid":"20000211421435356"}

 返回：

 {"code":200,"msg":"成功","data":[{"id"："1"，"orderid"："20301209284127720"，"gid"："2"，"num"："1"，"money"："2.99"，"cash"："2.99"，"size"："黑色"，"goodsinfo"：{"id"："2"，"picurl"："test"，"title"："测试商品"，"saleprice"："2.99"}}]}*/

@HttpInlet("myorder/evaluategoods")
public class MyorderEvaluategoodsPost extends BaseAsyPost<MyorderEvaluategoodsPost.Info>{
    public String orderid;

    public MyorderEvaluategoodsPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = null;
        if(jsonObject.optInt("code") == 200){
            info = new Info();
            JSONArray dataArray = jsonObject.optJSONArray("data");
            // No data array gives an empty list.
            for (int i = 0; dataArray != null && i < dataArray.length(); i++) {
                // The getJSONObject calls below throw JSONException when an entry lacks goodsinfo.
                // parser declares Exception, so that error propagates to its caller.
                JSONObject c = dataArray.optJSONObject(i);
                EvaluateListAdapter.DataItem data = new EvaluateListAdapter.DataItem();
                data.orderid = orderid;
                // The reply keys nums and sizeid map onto the item fields num and size, while
                // goodsinfo's saleprice goes to money and its picurl to url.
                data.num = c.optString("nums");
                data.size = c.optString("sizeid");
                data.isevaluate = c.optString("isevaluate");
                data.gid = c.getJSONObject("goodsinfo").optString("id");
                data.title = c.getJSONObject("goodsinfo").optString("title");
                data.money = c.getJSONObject("goodsinfo").optString("saleprice");
                data.url = c.getJSONObject("goodsinfo").optString("picurl");
                info.list.add(data);
            }
        }
        return info;
    }

    public class Info{
        public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    }
}
