/*
 * Uploads a vehicle picture file and, on code 200, returns the vin string read from the top level
 * of the response. Any other code gives null, and msg is kept in TOAST either way.
 */
package com.lc.qpshop.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

@HttpInlet("vehicle/picurl" )
public class VehiclePicurlPost extends BaseAsyPost<String> {
    public File pic;

    public VehiclePicurlPost(File pic, AsyCallBack back) {
        super(back);
        this.pic = pic;

    }

    @Override
    protected String parser(JSONObject o) throws Exception {
        TOAST = o.optString("msg");
        if (o.optInt("code") == 200){
            //车辆vin码
            return o.optString("vin");
        }
        return null;
    }

}
