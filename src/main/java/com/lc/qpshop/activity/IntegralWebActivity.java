package com.lc.qpshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.R;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.Http;

/**
 * 奖品专区
 */
public class IntegralWebActivity extends BaseActivity {

    @BoundView(R.id.webView)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_web);
        setTitleName("奖品专区");
        setRightName("我的奖品");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Http.server("http://admin.shop.example/home/integral/index?uid=" + BaseApplication.BasePreferences.readUserId()));
    }

    @Override
    public void onRightClick(View view) {
        startActivity(new Intent(context, MyPrizeActivity.class));
    }
}
