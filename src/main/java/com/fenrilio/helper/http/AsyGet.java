/*
 * Sends the same field snapshot as AsyPostForm, but as a URL-encoded query on a plain connection,
 * so no body is written and a File value goes as its path text.
 */
package com.fenrilio.helper.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Like AsyPostForm, but the fields go as a GET query string.
 */
public class AsyGet<T> extends AsyPostForm<T> {

    public AsyGet(AsyCallBack<T> callBack) {
        super(callBack);
    }

    @Override
    HttpURLConnection open(String url, Map<String, Object> params) throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // The first pair gets ? and later ones &, so {a=1, b=x y} gives ?a=1&b=x+y.
            query.append(query.length() == 0 ? "?" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return (HttpURLConnection) new URL(url + query).openConnection();
    }
}
