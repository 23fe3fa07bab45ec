/*
 * Shows the user's search history and a hot-search list as tappable labels, and opens the goods
 * list for a query. On create, one request fills both label rows and a picture, and the same
 * request is re-run whenever the static refresh listener fires. A typed query is first recorded in
 * history on the server, and the goods list opens only when that call succeeds. Tapping a label
 * opens the goods list directly. The delete icon clears the history on the server and hides its
 * row. The listener is replaced on each create and cleared in onDestroy.
 */
package com.lc.qpshop.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.conn.CollectHistoryDeletePost;
import com.lc.qpshop.conn.SearchHistoryInsertPost;
import com.lc.qpshop.conn.SearchHistoryPost;
import com.lc.qpshop.view.XCFlowLayout;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.List;

/**
 * 描述：搜索
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Query box. The text is read and trimmed again inside the insert callback, so the search that
     * opens is whatever the box holds when the server answers. The box is then emptied.
     */
    @BoundView(R.id.et_search)
    private EditText et_search;
    /**
     * Wraps the history labels. It is visible only while the server returns at least one history
     * entry.
     */
    @BoundView(R.id.ll_history)
    private LinearLayout ll_history;
    /**
     * Holds the history labels, rebuilt from info.dataList on each load.
     */
    @BoundView(R.id.flowlayout)
    private XCFlowLayout mFlowLayout;
    /**
     * Holds the hot-search labels, rebuilt from info.hotsearchList on each load.
     */
    @BoundView(R.id.flowlayout_hot)
    private XCFlowLayout flowlayout_hot;
    @BoundView(R.id.image)
    private ImageView image;


    @BoundView(isClick = true, value = R.id.tv_cancel)
    private TextView tv_cancel;

    @BoundView(isClick = true, value = R.id.iv_del)
    private ImageView iv_del;
    @BoundView(isClick = true, value = R.id.ll_photo)
    private LinearLayout ll_photo;

    /**
     * One request object is reused for the first load and for every refresh. Its callback sets the
     * history row's visibility, rebuilds both label rows and loads the picture.
     */
    private SearchHistoryPost searchHistoryPost = new SearchHistoryPost(new AsyCallBack<SearchHistoryPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, SearchHistoryPost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            if (info.dataList.size() != 0) {
                ll_history.setVisibility(View.VISIBLE);
            } else {
                ll_history.setVisibility(View.GONE);
            }
            DisplayLabel(mFlowLayout, info.dataList);
            DisplayLabel(flowlayout_hot, info.hotsearchList);
            // The picture address is the server's base address with info.picurl appended. The
            // mipmap resource is passed to the loader together with it.
            GlideLoader.getInstance().get(context, "http://admin.shop.example/" + info.picurl, image, R.mipmap.zhan1);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The request is issued only after the layout is set, because its callback writes into the
        // layout's views.
        searchHistoryPost.execute();
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the Enter key. IME_ACTION_SEARCH covers the keyboard's search
                // action. Every other action falls through to return false.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard's search button comes with a null event; a key comes twice
                    // (down and up) and searches once.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        // An empty or whitespace-only query shows a prompt and sends nothing. For
                        // example, "  " trims to "".
                        if (et_search.getText().toString().trim().equals("")) {
                            UtilToast.show("请输入搜索内容");
                            return false;
                        }
                        // The query is recorded in history first, and navigation happens only in
                        // onSuccess. If the insert fails, no list opens. onEnd shows the server's
                        // message in either case.
                        new SearchHistoryInsertPost(et_search.getText().toString().trim(), new AsyCallBack() {
                            @Override
                            public void onSuccess(String toast, int type, Object o) throws Exception {
                                super.onSuccess(toast, type, o);
                                // Only "search" carries a value. The eight filter extras are sent
                                // as empty strings, so the goods list opens unfiltered except for
                                // the query.
                                startActivity(new Intent(context, GoodsListActivity.class).
                                        putExtra("search", et_search.getText().toString().trim()).
                                        putExtra("brandtitle", "")
                                        .putExtra("goodstypep", "")
                                        .putExtra("goodstypepid", "")
                                        .putExtra("goodstypeid", "")
                                        .putExtra("goodstype", "")
                                        .putExtra("vehicleid", "")
                                        .putExtra("vehicle", "")
                                        .putExtra("shop", ""));
                                et_search.setText("");
                            }

                            @Override
                            public void onEnd(String toast, int type) throws Exception {
                                super.onEnd(toast, type);
                                UtilToast.show(toast);
                            }
                        }).execute();
                    }
                }
                // Returns false on every path, including a successful search, so the event is
                // never reported as consumed.
                return false;
            }
        });

        // Static hook so other screens can reload history. It keeps a reference to this activity
        // until replaced or cleared in onDestroy.
        refreshListListener = new RefreshListListener() {
            @Override
            public void refresh() {
                searchHistoryPost.execute();
            }
        };
    }

    /**
     * 动态添加标签
     */
    private void DisplayLabel(XCFlowLayout flowLayout, List<String> mList) {
        // Clearing first means a refresh replaces the labels instead of appending a second copy.
        flowLayout.removeAllViews();
        // One MarginLayoutParams instance, with 29 left and 10 top margins, is passed to addView
        // for every label in this call.
        final ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(29, 10, 0, 0);
        for (int i = 0; i < mList.size(); i++) {
            final String label = mList.get(i);
            final TextView tv = new TextView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(params);
            tv.setText(label);
            tv.setPadding(27, 10, 27, 10);
            tv.setSingleLine();
            tv.setTextColor(Color.parseColor("#767676"));
            ScaleScreenHelperFactory.getInstance().loadViewWidthHeightSize(tv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 23);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.label_grey);
            // A label tap opens the same goods list with the label text as the query. Unlike a
            // typed search, it does not insert into history.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, GoodsListActivity.class)
                            .putExtra("search", label)
                            .putExtra("brandtitle", "")
                            .putExtra("goodstypep", "")
                            .putExtra("goodstypepid", "")
                            .putExtra("goodstypeid", "")
                            .putExtra("goodstype", "")
                            .putExtra("vehicleid", "")
                            .putExtra("vehicle", "")
                            .putExtra("shop", ""));
                }
            });
            flowLayout.addView(tv, lp);
        }
    }

    /**
     * Trims the text, decodes it with the URL-safe Base64 alphabet and lets BitmapFactory build a
     * bitmap from all the bytes. BitmapFactory returns null when the bytes are not a decodable
     * image.
     */
    public static Bitmap base64ToBitmap(String base64String) {
        byte[] bytes = Base64.decode(base64String.toString().trim(), Base64.URL_SAFE);
        Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bmp;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_del:
                // Sends the argument "2" to the delete call. On success only the history container
                // is hidden; its labels stay in the flow layout until the next load rebuilds them.
                new CollectHistoryDeletePost("2", new AsyCallBack() {
                    @Override
                    public void onSuccess(String toast, int type, Object o) throws Exception {
                        ll_history.setVisibility(View.GONE);
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        UtilToast.show(toast);
                    }
                }).execute();
                break;
        }
    }

    /**
     * An inner, non-static class, so each instance holds the SearchActivity that created it. The
     * one in use is created in onCreate.
     */
    public abstract class RefreshListListener {
        public abstract void refresh();
    }

    /**
     * Static, so any screen can trigger a history reload through it. It is null before onCreate
     * and after onDestroy, so callers need to check it.
     */
    public static RefreshListListener refreshListListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A closed search screen must not stay reachable through its listener.
        refreshListListener = null;
    }
}
