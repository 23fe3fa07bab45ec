/*
 * Base for form POSTs to the shop server. Its default parser stores mes in TOAST and calls
 * successParser only when code is the string "1".
 */
package com.lc.qpshop.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyPostForm;
import com.fenrilio.helper.http.note.HttpServer;

import org.json.JSONObject;

@HttpServer("http://admin.shop.example/home/")
public class BaseAsyPost<T> extends AsyPostForm<T> {

    public BaseAsyPost(AsyCallBack<T> call) {
        super(call);
    }

    @Override
    protected T parser(JSONObject t) throws Exception {
        TOAST = t.optString("mes");
        return t.optString("code").equals("1")?successParser(t):null;
    }

    /**
     * Returns null unless overridden. The subclasses shown override parser itself, so their msg
     * and code-200 checks replace the base check.
     */
    protected T successParser(JSONObject t){
        return null;
    }

}
