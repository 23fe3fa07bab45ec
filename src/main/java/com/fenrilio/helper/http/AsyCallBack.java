package com.fenrilio.helper.http;

/**
 * Request callbacks, both run on the main thread: onSuccess only for a non-null parser result,
 * then onEnd after every request.
 */
public class AsyCallBack<T> {

    public void onSuccess(String toast, int type, T t) throws Exception {
    }

    public void onEnd(String toast, int type) throws Exception {
    }
}
