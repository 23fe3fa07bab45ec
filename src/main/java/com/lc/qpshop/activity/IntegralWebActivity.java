/*
 * Shows a prize page in a WebView. onCreate sets up the title bar and enables JavaScript, then
 * posts IntegralIndexaboutPost and loads the returned url through Http.server when it succeeds.
 * The right title button opens MyPrizeActivity.
 */
package com.lc.qpshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lc.qpshop.R;
import com.lc.qpshop.conn.IntegralIndexaboutPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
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
        // A plain WebViewClient makes links open inside this WebView instead of being handed to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        new IntegralIndexaboutPost(new AsyCallBack<IntegralIndexaboutPost.Info>() {
            @Override
            public void onSuccess(String toast, int type, IntegralIndexaboutPost.Info info) throws Exception {
                // A reply without a url leaves the page blank.
                if (info.url != null) {
                    webView.loadUrl(Http.server(info.url));
                }
            }
        }).execute();
    }

    @Override
    public void onRightClick(View view) {
        startActivity(new Intent(context, MyPrizeActivity.class));
    }
}
