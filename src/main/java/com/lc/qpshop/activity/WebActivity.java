/*
 * Shows a web page chosen by the type extra. Type 0 loads the linkurl extra unchanged, and any
 * other type loads the server's web page for that type; the switch picks the title.
 */
package com.lc.qpshop.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lc.qpshop.R;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.Http;

/**
 * 网页：type 0 轮播图链接(linkurl)，1 用户协议，2 关于我们，14 隐私协议
 */
public class WebActivity extends BaseActivity {

    @BoundView(R.id.webView)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        String type = getIntent().getStringExtra("type");
        // A switch on a String throws NullPointerException when no type extra was given.
        switch (type) {
            case "1":
                setTitleName("用户协议");
                break;
            case "2":
                setTitleName("关于我们");
                break;
            case "14":
                setTitleName("隐私协议");
                break;
            default:
                setTitleName("详情");
                break;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // For example, type 14 loads home/web?type=14 through Http.server with the title 隐私协议.
        if (type.equals("0")) {
            webView.loadUrl(getIntent().getStringExtra("linkurl"));
        } else {
            webView.loadUrl(Http.server("http://admin.shop.example/home/web?type=" + type));
        }
    }
}
