/*
 * Base for GET requests: it attaches the HttpSecret and HttpServer annotations and passes the
 * callback to the library's AsyGet.
 */
package com.lc.qpshop.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyGet;
import com.fenrilio.helper.http.note.HttpSecret;
import com.fenrilio.helper.http.note.HttpServer;

@HttpSecret(key = "Keys")
@HttpServer("")
public class BaseAsyGet<T> extends AsyGet<T> {

    public BaseAsyGet(AsyCallBack<T> call) {
        super(call);
    }
}
