package com.fenrilio.helper.http;

import java.util.regex.Matcher;

public class Http {

    private static final Http INSTANCE = new Http();

    public static Http getInstance() {
        return INSTANCE;
    }

    /**
     * execute shows no loading indicator, so there is nothing to close.
     */
    public void dismiss() {
    }

    /**
     * The system property "http.server" (scheme://host:port), when set, replaces scheme, host and
     * port of an http(s) url; other urls and file paths stay as they are.
     */
    public static String server(String url) {
        String server = System.getProperty("http.server");
        if (server == null || url == null) {
            return url;
        }
        return url.replaceFirst("^https?://[^/]+", Matcher.quoteReplacement(server));
    }
}
