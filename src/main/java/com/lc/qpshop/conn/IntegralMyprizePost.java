/*
 * Requests the user's prize records from integral/myprize and turns each entry of the reply's data
 * array into a MyPrizeAdapter.DataItem. The items are collected in Info.mList as
 * AppRecyclerAdapter.Item for a recycler list. uid is taken from BaseApplication.BasePreferences
 * when the object is constructed. parser returns null for any code other than 200, so callers
 * receive either null or a list, which may be empty.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.adapter.MyPrizeAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 获奖记录	integral/myprize	获奖记录
 * 传入：{"uid":1}
 返回：{"code":200,"msg":"获取成功","data":[{"id":"1","level":1,"title":"第1级奖","status":"1","code":"PGAM2T","create_time":"1579613935","end_time":"1591848335"},{"id":"1","level":1,"title":"第1级奖","status":"1","code":"PGAM2T","create_time":"1579613935","end_time":"1591848335"},{"id":"1","level":1,"title":"第1级奖","status":"0","code":"PGAM2T","create_time":"1579613935","end_time":"1591848335"},{"id":"1","level":1,"title":"第1级奖","status":"1","code":"PGAM2T","create_time":"1579613935","end_time":"1591848335"},{"id":"1","level":1,"title":"第1级奖","status":"1","code":"PGAM2T","create_time":"1579613935","ege":"1591848335"},{"id":"1","level":1,"title":"第1级奖","status":"0","code":"PGAM2T","create_time":"1579613935","end_time":"1591848335"},{"id":"1","level":1,"title":"第1级奖","status":"0","code":"PGAM2T","create_time":"1579613935","end_time":"1591848335"},{"id":"1","level":1,"title":"第1级奖","status":"0","code":"PGAM2T","create_time":"1579613935","end_time":"1591848335"},{"id":"1","level":1,"title":"第1级奖","status":"0","code":"PGAM2T","create_time":"1579613935","end_time":"1591848335"}]}
 status	数值	是	0 未领取， 1已领取，  2已过期
 */
@HttpInlet("integral/myprize")
public class IntegralMyprizePost extends BaseAsyPost<IntegralMyprizePost.Info>{

    /**
     * Read once, when the object is constructed, so a request object keeps the user id that was
     * stored at that moment.
     */
    public String uid = BaseApplication.BasePreferences.readUserId();

    public IntegralMyprizePost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected IntegralMyprizePost.Info parser(JSONObject jsonObject) throws Exception {
        // Stays null unless code is 200; a missing code reads as 0 through optInt and so also
        // yields null.
        IntegralMyprizePost.Info info = null;
        if(jsonObject.optInt("code") == 200){
            info = new IntegralMyprizePost.Info();
            JSONArray dataArray = jsonObject.optJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject c = dataArray.getJSONObject(i);
                MyPrizeAdapter.DataItem data = new MyPrizeAdapter.DataItem();
                data.id = c.optString("id");
                // level is read with optString, so the numeric level 1 in the reply becomes the
                // string "1".
                data.level = c.optString("level");
                data.title = c.optString("title");
                data.status = c.optString("status");
                // The keys read here are prizecode and addressid; optString turns any key an entry
                // lacks into an empty string.
                data.prizecode = c.optString("prizecode");
                data.addressid = c.optString("addressid");
                data.create_time = c.optString("create_time");
                data.end_time = c.optString("end_time");
                info.mList.add(data);
            }
        }
        return info;
    }

    public class Info {
        public List<AppRecyclerAdapter.Item> mList = new ArrayList<>();
    }
}
