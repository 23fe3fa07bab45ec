/*
 * Form POST base with the same server annotation as BaseAsyPost but no parser of its own, so
 * response parsing is left to AsyPostForm.
 */
package com.lc.qpshop.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyPostForm;
import com.fenrilio.helper.http.note.HttpServer;

@HttpServer("http://admin.shop.example/home/")
public class BaseAsyPostForm<T> extends AsyPostForm<T> {

    public BaseAsyPostForm(AsyCallBack<T> call) {
        super(call);
    }
}
