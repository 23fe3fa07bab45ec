/*
 * Same account/lists request as AccountListsPost, but it fills BillingDetailsAdapter rows and puts
 * the sign on jine instead of on content. parser checks for an int code of 200 itself and returns
 * null otherwise. An empty data array gives an Info with an empty list.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.adapter.BillingDetailsAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("account/lists")
public class AccountListsPost1 extends BaseAsyPost<AccountListsPost1.Info> {

    public String uid = BaseApplication.BasePreferences.readUserId();
    public String typeid;


    public AccountListsPost1(AsyCallBack<AccountListsPost1.Info> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {

        Info info = null;
        if (t.optInt("code")==200) {

            info = new Info();
            JSONArray zong = t.optJSONArray("data");
            for (int i = 0; i < zong.length(); i++) {

                JSONObject object = zong.optJSONObject(i);
                BillingDetailsAdapter.DataItem  dataItem=new BillingDetailsAdapter.DataItem ();
                dataItem.id=object.optString("id");
                // Overwritten a few lines below with a signed copy; updown is still stored
                // unchanged.
                dataItem.jine=object.optString("jine");
                dataItem.updown=object.optString("updown");
                dataItem.content=object.optString("content");
                dataItem.create_time=object.optString("create_time");
                // Only "1" yields a plus: jine "20" with updown "1" becomes "+20", and with updown
                // "0" or a missing updown it becomes "-20".
                if(object.optString("updown").equals("1")) {
                    dataItem.jine="+"+object.optString("jine");
                }else {
                    dataItem.jine="-"+object.optString("jine");
                }

                info.mList.add(dataItem);
            }
        }
        return info;
    }

    public class Info {
        public ArrayList<AppRecyclerAdapter.Item> mList = new ArrayList<>();

    }
}
