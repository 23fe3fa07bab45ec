/*
 * Shows a goods list narrowed by category, brand, vehicle and search-title filters, all kept as
 * string fields that start from the launching Intent's extras. Every change writes those fields
 * and then calls WalkInterface. Changes come from pull-to-refresh, from tapping a chip to clear
 * one filter, or from a pick delivered through the static refreshListListener. WalkInterface sends
 * the filters through searchVehiclePost when the "shop" extra is empty and through shopListsPost
 * otherwise. Both callbacks copy the server's echoed filter names into the chips and filter
 * buttons, then fill or hide the list. The listener is created in onAsyLayoutInit and nulled in
 * onDestroy.
 */
package com.lc.qpshop.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.qpshop.R;
import com.lc.qpshop.adapter.GoodsListAdapter;
import com.lc.qpshop.conn.SearchVehiclePost;
import com.lc.qpshop.conn.ShopListsPost;
import com.lc.qpshop.dialog.BrandDialog;
import com.lc.qpshop.dialog.ClassifDialog;
import com.lc.qpshop.dialog.MotorcycleTypeDialog;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static so code outside this activity can reach the live screen; it is null before
     * onAsyLayoutInit runs and after onDestroy, so any caller has to null-check it.
     */
    public static GoodsListActivity.RefreshListListener refreshListListener;

    @BoundView(R.id.recycler_view)
    private XRecyclerView recyclerView;
    private GoodsListAdapter goodsListAdapter;
    public List<AppRecyclerAdapter.Item> list = new ArrayList<>();

    /**
     * Empty-result message; only the searchVehiclePost callback makes it visible, when the
     * returned list is empty.
     */
    @BoundView(R.id.tv)
    private TextView tv;
    /**
     * tv_name1 to tv_name4 are the chips for the active category, brand, vehicle and search text;
     * onClick clears the matching filter when one is tapped.
     */
    @BoundView(isClick = true, value = R.id.tv_name1)
    private TextView tv_name1;
    @BoundView(isClick = true, value = R.id.tv_name2)
    private TextView tv_name2;
    @BoundView(isClick = true, value = R.id.tv_name3)
    private TextView tv_name3;
    @BoundView(isClick = true, value = R.id.tv_name4)
    private TextView tv_name4;
    /**
     * The three filter buttons that open the pickers; each response overwrites their first child
     * TextView with the active value in orange, or with a grey default label.
     */
    @BoundView(isClick = true, value = R.id.ll_classify)
    private LinearLayout ll_classify;
    @BoundView(isClick = true, value = R.id.ll_brand)
    private LinearLayout ll_brand;
    @BoundView(isClick = true, value = R.id.ll_model)
    private LinearLayout ll_model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_goods_list);
    }

    /**
     * Row holding the four chips; checkTab shows it when any chip is set and hides it once all
     * four chips have empty text.
     */
    @BoundView(R.id.ll_select)
    private LinearLayout ll_select;

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        setTitleName("配件之家");

        // The adapter is assigned inside setAdapter so the same instance supplies the layout
        // manager on the next line and later receives setList from both callbacks.
        recyclerView.setAdapter(goodsListAdapter = new GoodsListAdapter(this));
        recyclerView.setLayoutManager(goodsListAdapter.verticalLayoutManager(this));
        // Paging is off, and onLoadMore only ends its spinner, so each request returns the whole
        // result at once.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resends the current filters unchanged; the onEnd of either
                // callback calls refreshComplete to stop the spinner.
                WalkInterface(vehicleid, vehicle, goodstypepid, goodstypep, goodstypeid, goodstype, brandtitle, search);
            }


            @Override
            public void onLoadMore() {
                recyclerView.loadMoreComplete();
            }
        });

        // The chip shows the search extra at once, before the first response re-evaluates it
        // through checkTab.
        tv_name4.setText(getIntent().getStringExtra("search"));
        tv_name4.setVisibility(View.VISIBLE);
        search = getIntent().getStringExtra("search");
        // Each extra overwrites the field's "" default; getStringExtra returns null for an extra
        // the Intent lacks, so the field then holds null.
        vehicleid = getIntent().getStringExtra("vehicleid");
        vehicle = getIntent().getStringExtra("vehicle");
        goodstypepid = getIntent().getStringExtra("goodstypepid");
        goodstypep = getIntent().getStringExtra("goodstypep");
        goodstypeid = getIntent().getStringExtra("goodstypeid");
        goodstype = getIntent().getStringExtra("goodstype");
        brandtitle = getIntent().getStringExtra("brandtitle");
        search = getIntent().getStringExtra("search");

        // The first request fires only after every field has been read from the Intent.
        WalkInterface(vehicleid, vehicle, goodstypepid, goodstypep, goodstypeid, goodstype, brandtitle, search);
        // Each override stores the new pick and reloads with all other filters kept; for example,
        // refreshBrand("X") keeps the category, vehicle and search values and sends brandtitle X.
        refreshListListener = new GoodsListActivity.RefreshListListener() {

            @Override
            public void refreshClassif(String goodstypepid1, String goodstypep1, String goodstypeid1, String goodstype1) {
                goodstypepid = goodstypepid1;
                goodstypep = goodstypep1;
                goodstypeid = goodstypeid1;
                goodstype = goodstype1;
                WalkInterface(vehicleid, vehicle, goodstypepid, goodstypep, goodstypeid, goodstype, brandtitle, search);
            }

            @Override
            public void refreshBrand(String brandtitle1) {
                brandtitle = brandtitle1;
                WalkInterface(vehicleid, vehicle, goodstypepid, goodstypep, goodstypeid, goodstype, brandtitle, search);
                // brandDialog is assigned only when ll_brand is clicked, so refreshBrand relies on
                // the brand dialog having been opened from this screen first.
                brandDialog.dismiss();
            }

            @Override
            public void refreshVehicle(String vehicleid1) {
                // Like refreshBrand, this dismisses the dialog opened from ll_model; only
                // vehicleid changes, because WalkInterface never copies the vehicle name into a
                // request.
                motorcycleTypeDialog.dismiss();
                vehicleid = vehicleid1;
                WalkInterface(vehicleid, vehicle, goodstypepid, goodstypep, goodstypeid, goodstype, brandtitle, search);
            }
        };
    }

    private String vehicleid = "";
    private String vehicle = "";
    private String goodstypepid = "";
    private String goodstype = "";
    private String goodstypep = "";
    private String goodstypeid = "";
    private String brandtitle = "";
    private String search = "";


    /**
     * Callback for the search branch; the server echoes the active filter names, and the screen is
     * rebuilt from those values rather than from the local fields.
     */
    private SearchVehiclePost searchVehiclePost = new SearchVehiclePost(new AsyCallBack<SearchVehiclePost.Info>() {
        @Override
        public void onSuccess(String toast, int type, SearchVehiclePost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // An echoed value that is empty after trim clears its chip and resets its button to
            // the grey default label; a non-empty one fills the chip and turns the button text
            // orange.
            if (TextUtils.isEmpty(info.goods_type.trim())) {
                checkTab(tv_name1, false, "");
                ((TextView) ll_classify.getChildAt(0)).setText("分类");
                ((TextView) ll_classify.getChildAt(0)).setTextColor(Color.parseColor("#777777"));
            } else {
                checkTab(tv_name1, true, info.goods_type);
                ((TextView) ll_classify.getChildAt(0)).setText(info.goods_type);
                ((TextView) ll_classify.getChildAt(0)).setTextColor(getResources().getColor(R.color.c_orange));
            }
            if (TextUtils.isEmpty(info.brand.trim())) {
                checkTab(tv_name2, false, "");
                ((TextView) ll_brand.getChildAt(0)).setText("品牌");
                ((TextView) ll_brand.getChildAt(0)).setTextColor(Color.parseColor("#777777"));
            } else {
                checkTab(tv_name2, true, info.brand);
                ((TextView) ll_brand.getChildAt(0)).setText(info.brand);
                ((TextView) ll_brand.getChildAt(0)).setTextColor(getResources().getColor(R.color.c_orange));
            }
            if (TextUtils.isEmpty(info.vehicle.trim())) {
                checkTab(tv_name3, false, "");
                ((TextView) ll_model.getChildAt(0)).setText("车型");
                ((TextView) ll_model.getChildAt(0)).setTextColor(Color.parseColor("#777777"));
            } else {
                checkTab(tv_name3, true, info.vehicle);
                ((TextView) ll_model.getChildAt(0)).setText(info.vehicle);
                ((TextView) ll_model.getChildAt(0)).setTextColor(getResources().getColor(R.color.c_orange));
            }
            // The search title has a chip but no filter button.
            if (TextUtils.isEmpty(info.title.trim())) {
                checkTab(tv_name4, false, "");
            } else {
                checkTab(tv_name4, true, info.title);
            }
            // An empty result swaps the list for the message in tv; a non-empty one replaces the
            // adapter's contents through setList.
            if (info.mList.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                goodsListAdapter.setList(info.mList);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Stops the pull-to-refresh spinner; it is also called for requests that were not
            // started by a pull.
            recyclerView.refreshComplete();
        }
    });


    /**
     * Callback for the shop branch; it handles the chips like searchVehiclePost's, but an empty
     * list only hides the recycler and leaves tv as it is.
     */
    private ShopListsPost shopListsPost = new ShopListsPost(new AsyCallBack<ShopListsPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, ShopListsPost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            if (TextUtils.isEmpty(info.goods_type.trim())) {
                checkTab(tv_name1, false, "");
                ((TextView) ll_classify.getChildAt(0)).setText("分类");
                ((TextView) ll_classify.getChildAt(0)).setTextColor(Color.parseColor("#777777"));
            } else {
                checkTab(tv_name1, true, info.goods_type);
                ((TextView) ll_classify.getChildAt(0)).setText(info.goods_type);
                ((TextView) ll_classify.getChildAt(0)).setTextColor(getResources().getColor(R.color.c_orange));
            }
            if (TextUtils.isEmpty(info.brand.trim())) {
                checkTab(tv_name2, false, "");
                ((TextView) ll_brand.getChildAt(0)).setText("品牌");
                ((TextView) ll_brand.getChildAt(0)).setTextColor(Color.parseColor("#777777"));
            } else {
                checkTab(tv_name2, true, info.brand);
                ((TextView) ll_brand.getChildAt(0)).setText(info.brand);
                ((TextView) ll_brand.getChildAt(0)).setTextColor(getResources().getColor(R.color.c_orange));
            }
            if (TextUtils.isEmpty(info.vehicle.trim())) {
                checkTab(tv_name3, false, "");
                ((TextView) ll_model.getChildAt(0)).setText("车型");
                ((TextView) ll_model.getChildAt(0)).setTextColor(Color.parseColor("#777777"));
            } else {
                checkTab(tv_name3, true, info.vehicle);
                ((TextView) ll_model.getChildAt(0)).setText(info.vehicle);
                ((TextView) ll_model.getChildAt(0)).setTextColor(getResources().getColor(R.color.c_orange));
            }
            if (TextUtils.isEmpty(info.title.trim())) {
                checkTab(tv_name4, false, "");
            } else {
                checkTab(tv_name4, true, info.title);
            }
            if (info.mList.size() == 0) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                goodsListAdapter.setList(info.mList);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            recyclerView.refreshComplete();
        }
    });

    /**
     * Only the two category ids, the brand title and, for the search branch, the search text are
     * copied onto a request; the name parameters are not sent.
     */
    private void WalkInterface(String vehicleid, String vehicle, String goodstypepid,
                               String goodstypep, String goodstypeid, String goodstype, String brandtitle, String search) {
        // The "shop" extra selects the endpoint: an empty value uses searchVehiclePost, which also
        // receives the title, and any other value uses shopListsPost, which gets no title.
        if (getIntent().getStringExtra("shop").equals("")) {
            searchVehiclePost.vehicleid = vehicleid;
            searchVehiclePost.goodstypepid = goodstypepid;
            searchVehiclePost.goodstypeid = goodstypeid;
            searchVehiclePost.brandtitle = brandtitle;
            searchVehiclePost.title = search;
            // The same post object is reused on every call, so what it sends is whatever fields
            // were assigned just before execute.
            searchVehiclePost.execute();
        } else {
            shopListsPost.vehicleid = vehicleid;
            shopListsPost.goodstypepid = goodstypepid;
            shopListsPost.goodstypeid = goodstypeid;
            shopListsPost.brandtitle = brandtitle;
            shopListsPost.execute();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_name1:
                // Tapping a chip clears only its own filter and reloads; tapping tv_name1 empties
                // all four category fields, while the brand, vehicle and search values stay.
                goodstypepid = "";
                goodstypep = "";
                goodstypeid = "";
                goodstype = "";
                WalkInterface(vehicleid, vehicle, goodstypepid, goodstypep, goodstypeid, goodstype, brandtitle, search);
                break;
            case R.id.tv_name2:
                brandtitle = "";
                WalkInterface(vehicleid, vehicle, goodstypepid, goodstypep, goodstypeid, goodstype, brandtitle, search);
                break;
            case R.id.tv_name3:
                vehicleid = "";
                vehicle = "";
                WalkInterface(vehicleid, vehicle, goodstypepid, goodstypep, goodstypeid, goodstype, brandtitle, search);
                break;
            case R.id.tv_name4:
                search = "";
                WalkInterface(vehicleid, vehicle, goodstypepid, goodstypep, goodstypeid, goodstype, brandtitle, search);
                break;
            case R.id.ll_classify:
                // The classification dialog is not stored, and refreshClassif dismisses nothing,
                // unlike the brand and vehicle paths.
                new ClassifDialog(context).show();
                break;
            case R.id.ll_brand:
                // Stored so refreshBrand can dismiss this dialog after a pick.
                brandDialog = new BrandDialog(context);
                brandDialog.show();
                break;
            case R.id.ll_model:
                motorcycleTypeDialog = new MotorcycleTypeDialog(context);
                motorcycleTypeDialog.show();
                break;
        }
    }

    /**
     * A non-static inner abstract class, so every instance is tied to a GoodsListActivity; the
     * instance held in the static field is the anonymous subclass created in onAsyLayoutInit.
     */
    public abstract class RefreshListListener {
        public abstract void refreshClassif(String goodstypepid, String goodstypep, String goodstypeid, String goodstype);

        public abstract void refreshBrand(String brandtitle);

        public abstract void refreshVehicle(String vehicleid);
    }

    private BrandDialog brandDialog;

    private MotorcycleTypeDialog motorcycleTypeDialog;

    /**
     * When show is true, shows the chip with name and the row. When false, clears and hides the chip.
     * The text is cleared before the all-empty check so this chip counts as empty.
     */
    private void checkTab(TextView textView, boolean show, String name) {
        if (show) {
            textView.setText(name);
            textView.setVisibility(View.VISIBLE);
            ll_select.setVisibility(View.VISIBLE);
        } else {
            textView.setText("");
            textView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(tv_name1.getText().toString()) && TextUtils.isEmpty(tv_name2.getText().toString()) &&
                    TextUtils.isEmpty(tv_name3.getText().toString()) && TextUtils.isEmpty(tv_name4.getText().toString())) {
                ll_select.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBack(View v) {
        // After the base handling, asks SearchActivity to refresh through its static listener, if
        // one is set.
        super.onBack(v);

        if (SearchActivity.refreshListListener != null) {
            SearchActivity.refreshListListener.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A closed list must not take the model picks of VehicleModelTowActivity.
        refreshListListener = null;
    }
}
