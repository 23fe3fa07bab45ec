/*
 * Stores small user and app state values under fixed string keys through the inherited put and get
 * helpers. It pairs each save method with a read method that supplies a default when nothing is
 * stored. The constructor ignores its app argument and passes only the name "distribution" to the
 * base class.
 */
package com.lc.qpshop;

import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppPreferences;

public class BasePreferences extends AppPreferences {

    public BasePreferences(AppApplication app) {
        super("distribution");
    }
    //是否已经引导页
    public void saveIsGuide(boolean isGuide){
        putBoolean("isGuide", isGuide);
    }

    public boolean readIsGuide(){
        // Returns false until saveIsGuide has stored a value.
        return getBoolean("isGuide", false);
    }

    //是否已经同意协议
    public boolean readIsAgr() {
        return getBoolean("isAgr", false);
    }

    public void saveIsAgr(boolean isAgr) {
        putBoolean("isAgr", isAgr);
    }

    //用户ID
    public void saveUserId(String user_id){
        putString("user_id",user_id);
    }

    public String readUserId(){
        // An empty string doubles as "no user", so saving "" and never saving read the same.
        return getString("user_id","");
    }

    //电话
    public void savePhone(String phone){
        putString("phone",phone);
    }

    public String readPhone(){
        return getString("phone","");
    }
    //是否验证
    public void saveIsPass(String pass){
        putString("pass",pass);
    }

    /**
     * Kept as a string rather than a boolean, so callers compare text, and "" means nothing has
     * been saved.
     */
    public String readIsPass(){
        return getString("pass","");
    }

    public void saveCity(String city){
        putString("city",city);
    }

    public String readCity(){
        return getString("city","");
    }
}
