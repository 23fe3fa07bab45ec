/*
 * Loads one headline by the "id" extra through IndexLlistsinfoPost. The response sets the title,
 * view count, collect icon and WebView URL, and stores iscollect and the server id. Tapping the
 * image toggles collection: an iscollect of "0" sends CollectInsertPost and anything else sends
 * CollectDeletePost. Each success flips iscollect, swaps the icon and asks the collected-headlines
 * list to refresh. Back asks both the headlines list and the collected list to refresh.
 */
package com.lc.qpshop.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.conn.CollectDeletePost;
import com.lc.qpshop.conn.CollectInsertPost;
import com.lc.qpshop.conn.IndexLlistsinfoPost;
import com.lc.qpshop.fragment.CollectheadlineFragment;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class HeadlineDetailsActivity extends BaseActivity {

    @BoundView(R.id.webView)
    private WebView webView;
    @BoundView(R.id.tv_title)
    private TextView tv_title;
    @BoundView(R.id.tv_num)
    private TextView tv_num;
    /**
     * Holds the server's collect flag; until the detail response arrives it is "", which fails the
     * tap handler's equals("0") test and so takes the delete branch.
     */
    private String iscollect = "";
    /**
     * Taken from the detail response rather than from the Intent, and passed to both collect
     * requests.
     */
    private String id;

    @BoundView(isClick = true, value = R.id.image)
    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headline_details);
        setTitleName("头条详情");

        // The WebView gets its URL only later, from the response's linkurl in onSuccess.
        indexLlistsinfoPost.id = getIntent().getStringExtra("id");
        indexLlistsinfoPost.execute();
        WebSettings webSettings = webView.getSettings();
        webView.setWebViewClient(new WebViewClient(){
            // Runs after every page finishes, so the script is injected again on each navigation;
            // if nothing matches the selector, querySelector returns null and the script fails
            // inside the page.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //通过注入脚本隐藏页面顶部的元素
                view.loadUrl("javascript:function setTop(){document.querySelector(\'"+"body > div.top-wrap.gg-item.J-gg-item"+"\').style.display=\"none\";}"+"setTop();");
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling aborts the load on any SSL error, so such a page is not shown.
                sslErrorHandler.cancel();
            }
        });
        // JavaScript must be enabled for the injected setTop script to run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Together with setLoadWithOverviewMode below, this scales a wide page to fit the screen
        // width.
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 支持内容重新布局
        webSettings.setLoadWithOverviewMode(true);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iscollect.equals("0")) {
                    new CollectInsertPost(id, "1", new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int type, Object o) throws Exception {
                            iscollect = "1";
                            // The icon and flag change only on success; onEnd then shows the
                            // server's toast message.
                            image.setBackgroundResource(R.mipmap.collection);
                            // The fragment's static listener may be null, so it is checked before
                            // refresh.
                            if (CollectheadlineFragment.refreshListListener != null) {
                                CollectheadlineFragment.refreshListListener.refresh();
                            }
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            super.onEnd(toast, type);
                            UtilToast.show(toast);
                        }
                    }).execute();
                } else {
                    new CollectDeletePost(id, "", new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int type, Object o) throws Exception {
                            iscollect = "0";
                            image.setBackgroundResource(R.mipmap.uncollect);
                            if (CollectheadlineFragment.refreshListListener != null) {
                                CollectheadlineFragment.refreshListListener.refresh();
                            }
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            super.onEnd(toast, type);
                            UtilToast.show(toast);
                        }
                    }).execute();
                }
            }
        });
    }

    private IndexLlistsinfoPost indexLlistsinfoPost = new IndexLlistsinfoPost(new AsyCallBack<IndexLlistsinfoPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, IndexLlistsinfoPost.Info info) throws Exception {
            tv_title.setText(info.title);
            // The view count is shown after the prefix "浏览".
            tv_num.setText("浏览" + info.clicknums);
            webView.loadUrl(info.linkurl);
            iscollect = info.iscollect;
            id = info.id;
            // Any value other than "0" shows the collected icon, matching the tap handler's test.
            if (info.iscollect.equals("0")) {
                image.setBackgroundResource(R.mipmap.uncollect);
            } else {
                image.setBackgroundResource(R.mipmap.collection);
            }
        }
    });

    @Override
    public void onBack(View v) {
        super.onBack(v);

        // Both list screens are refreshed on Back, each only if its static listener is set.
        if (HeadlinesActivity.refreshListListener != null) {
            HeadlinesActivity.refreshListListener.refresh();
        }

        if (CollectheadlineFragment.refreshListListener != null) {
            CollectheadlineFragment.refreshListListener.refresh();
        }
    }
}
