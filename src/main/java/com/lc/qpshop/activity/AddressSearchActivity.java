/*
 * Searches points of interest by keyword within a city passed to this screen, using the AMap
 * PoiSearch service. A tap on the search button trims the keyword and rejects empty input, then
 * doSearchQuery builds a query for the first page and starts an asynchronous search. The result
 * comes back in onPoiSearched, which keeps it only if it belongs to the latest query and then
 * shows the items in the list.
 */
package com.lc.qpshop.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lc.qpshop.R;
import com.lc.qpshop.adapter.AddressSearchAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppAdaptList;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图查找上下文
 */

public class AddressSearchActivity extends BaseActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener{


    @BoundView(isClick = true, value = R.id.tv_srarch)
    private TextView tv_srarch;
    @BoundView(R.id.appAdaptList)
    private AppAdaptList appAdaptList;
    @BoundView(R.id.et_search)
    private EditText et_search;
    private AMap aMap;
    private AutoCompleteTextView searchText;
    private EditText editCity;
    private String keyWord = "";
    private PoiResult poiResult; // poi返回的结果
    private int currentPage = 0;// 当前页面，从0开始计数
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private ProgressDialog progDialog = null;// 搜索时进度条
    private List<PoiItem> poiItems = new ArrayList<>();// poi数据


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_search);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_srarch:// 搜索
                // The keyword is trimmed first, so input made only of spaces counts as empty and
                // no search is started.
                keyWord = et_search.getText().toString().trim();
                if (TextUtils.isEmpty(keyWord)) {
                    UtilToast.show("请输入搜索关键字");
                } else {
                    doSearchQuery();
                }

                break;
        }
    }



    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        Log.e("sssd",getIntent().getStringExtra("city"));

        // Every new search restarts at page 0; nothing here moves to later pages.
        currentPage = 0;
        // The city extra limits the search area, and setCityLimit below keeps results inside that
        // city.
        query = new PoiSearch.Query(keyWord, "", getIntent().getStringExtra("city"));// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        // With a page size of 10 and page 0, at most the first ten matches are shown.
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页
        query.setCityLimit(true);// 仅在指定城市内搜索

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == 1000) {// 搜索成功
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A newer search replaces query, so a result arriving late for an older keyword
                // fails this check and is dropped without any message.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    if (poiItems != null && poiItems.size() > 0) {
                        updateListview(poiItems);
                    } else {
                        UtilToast.show(R.string.no_result);
                    }
                }
            } else {
                UtilToast.show(R.string.no_result);
            }
        } else {
            // Any code other than 1000 is shown to the user as its bare number.
            UtilToast.show(String.valueOf(rCode));
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * 展示listview
     */
    private void updateListview(List<PoiItem> poiItems) {
        // An empty list hides the view; otherwise a new adapter replaces the old results.
        if (poiItems.size() == 0) {
            appAdaptList.setVisibility(View.GONE);
        } else {
            appAdaptList.setVisibility(View.VISIBLE);
            appAdaptList.setAdapter(new AddressSearchAdapter(context, poiItems));
        }
    }
}
