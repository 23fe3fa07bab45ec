/*
 * Sends one address record to address/create, with uid filled from preferences and the other nine
 * fields taken from the constructor in the same order as its parameters. parser stores msg in
 * TOAST whatever the outcome and returns that text only when the int code is 200, else null.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("address/create")
public class AddresCreatePost extends BaseAsyPost {
    public String uid = BaseApplication.BasePreferences.readUserId();
    public String id;
    public String enname;
    public String mobile;
    public String address;
    public String explicitaddress;
    public String moren;
    public String typeid;
    public String longitude;
    public String latitude;


    /**
     * Parameter order matters: every argument is a String, so swapped values such as longitude and
     * latitude compile without error.
     */
    public AddresCreatePost(String id,String enname, String mobile, String address, String explicitaddress,String moren,String typeid, String longitude, String latitude, AsyCallBack callBack) {
        super(callBack);
        this.id = id;
        this.enname = enname;
        this.mobile = mobile;
        this.address = address;
        this.explicitaddress = explicitaddress;
        this.moren = moren;
        this.typeid = typeid;
        this.longitude = longitude;
        this.latitude = latitude;
    }


    @Override
    protected Object parser(JSONObject t) throws Exception {
        TOAST = t.optString("msg");
        return t.optInt("code")==200?TOAST:null;
    }

}
