/*
 * Fetches account/lists for the stored user and turns each record of the data array into an
 * IntegralDetailsAdapter row, in the order the server sends them. parser does not use the base
 * class's "mes"/"1" check; it tests its own int code of 200 and returns null for any other code.
 * On success it returns an Info whose list may be empty if data is an empty array.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.adapter.IntegralDetailsAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("account/lists")
public class AccountListsPost extends BaseAsyPost<AccountListsPost.Info> {

    /**
     * Read from preferences once, when the object is built, so a post created before the stored
     * user id changes keeps the older value.
     */
    public String uid = BaseApplication.BasePreferences.readUserId();
    public String typeid;

    public AccountListsPost(AsyCallBack<AccountListsPost.Info> asyCallBack) {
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
                IntegralDetailsAdapter.DataItem  dataItem=new IntegralDetailsAdapter.DataItem ();
                dataItem.id=object.optString("id");
                dataItem.jine=object.optString("jine");
                dataItem.updown=object.optString("updown");
                dataItem.create_time=object.optString("create_time");
                // Any updown other than "1", including a missing one, gets a minus sign; e.g.
                // content "Top up", jine "50", updown "1" gives "Top up+50", while updown "0"
                // gives "Top up-50".
                if(object.optString("updown").equals("1")) {
                    dataItem.content=object.optString("content")+"+"+object.optString("jine");
                }else {
                    dataItem.content=object.optString("content")+"-"+object.optString("jine");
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
