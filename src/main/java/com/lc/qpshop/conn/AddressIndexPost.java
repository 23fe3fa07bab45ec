/*
 * Loads the stored user's addresses from address/index and maps each data element to an
 * AddressAdministrationAdapter row, in server order. parser checks for an int code of 200 itself.
 * Other codes give null, and an empty array gives an Info with an empty list.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.adapter.AddressAdministrationAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("address/index")
public class AddressIndexPost extends BaseAsyPost<AddressIndexPost.Info> {

    public String uid = BaseApplication.BasePreferences.readUserId();


    public AddressIndexPost(AsyCallBack<AddressIndexPost.Info> asyCallBack) {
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
                // The server keys enname and mobile go into the row's name and phone. The other
                // fields keep their server names, which match the fields AddresCreatePost sends.
                AddressAdministrationAdapter.DataItem  dataItem=new AddressAdministrationAdapter.DataItem ();
                dataItem.id=object.optString("id");
                dataItem.name=object.optString("enname");
                dataItem.phone=object.optString("mobile");
                dataItem.address=object.optString("address");
                dataItem.explicitaddress=object.optString("explicitaddress");
                dataItem.moren=object.optString("moren");
                dataItem.typeid=object.optString("typeid");
                dataItem.longitude=object.optString("longitude");
                dataItem.latitude=object.optString("latitude");
                // Every value is read with optString, so a missing key becomes an empty string
                // rather than an error.
                info.mList.add(dataItem);
            }
        }
        return info;
    }

    public class Info {
        public ArrayList<AppRecyclerAdapter.Item> mList = new ArrayList<>();

    }
}
