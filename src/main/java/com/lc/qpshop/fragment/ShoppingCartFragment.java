/*
 * Shows the user's cart in a pull-to-refresh list with two tabs that share one load request and
 * differ only in which returned list the adapter shows. A tab click, a pull, first creation or a
 * call through the static refresh listener sends ShopcarIndexPost again with the stored user id.
 * Its success callback then picks info.list or info.list2 according to type_flay. The header
 * button toggles isDelete, which decides whether the bottom button deletes the selected rows and
 * reloads, or opens order confirmation with their ids. Adapter callbacks keep the select-all box,
 * the selected count and the total in step.
 */
package com.lc.qpshop.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.R;
import com.lc.qpshop.activity.ConfirmOrderActivity;
import com.lc.qpshop.adapter.ShoppingCartAdapter;
import com.lc.qpshop.conn.ShopcarDeletePost;
import com.lc.qpshop.conn.ShopcarIndexPost;
import com.lc.qpshop.view.CheckView;
import com.fenrilio.helper.adapter.AppCarAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilFormat;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartFragment extends AppV4Fragment implements View.OnClickListener {

    public List<AppRecyclerAdapter.Item> list = new ArrayList<>();

    //    内容布局
    @BoundView(R.id.recycler_view)
    private XRecyclerView recyclerView;
    //    返回
    @BoundView(R.id.back_iv)
    private LinearLayout back_iv;
    //    选择全部
    @BoundView(R.id.browsing_all_bar_check)
    private CheckView browsing_all_bar_check;
    @BoundView(isClick = true, value = R.id.browsing_all_bar_check_layout)
    private LinearLayout browsing_all_bar_check_layout;


    //    编辑 / 完成
    @BoundView(isClick = true, value = R.id.title_right_name)
    private TextView title_right_name;
    //    删除 / 结算
    @BoundView(isClick = true, value = R.id.browsing_all_bar_cancel)
    private TextView browsing_all_bar_cancel;
    /**
     * First tab; clicking it sets type_flay to "" so that loads show info.list.
     */
    @BoundView(isClick = true, value = R.id.ll_jinhuodan)
    private LinearLayout ll_jinhuodan;
    /**
     * Second tab; clicking it sets type_flay to "1" so that loads show info.list2.
     */
    @BoundView(isClick = true, value = R.id.ll_goods)
    private LinearLayout ll_goods;

    @BoundView(R.id.tv_num)
    private TextView tv_num;
    @BoundView(R.id.tv_total)
    private TextView tv_total;

    private ShoppingCartAdapter billOfEntryAdapter;


    private Bundle bundle;

    private FragmentManager fragmentManager;
    /**
     * True while in edit mode: the bottom button then deletes the selection instead of checking
     * out.
     */
    private boolean isDelete = false;
    /**
     * Read by the load callback when the response arrives, so the tab chosen last decides which
     * list the next response fills; empty means the first tab.
     */
    private String type_flay = "";

    @Override
    protected int layoutId() {
        return R.layout.fragment_cart;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The bundle is null when no arguments were set, which is why the back-button test checks
        // for null first.
        bundle = getArguments();

        fragmentManager = getFragmentManager();

        //是否显示返回
        back_iv.setVisibility(bundle != null && bundle.getBoolean("back") ? View.VISIBLE : View.INVISIBLE);
        // The adapter must exist before any load finishes, since the success callback of
        // shopcarIndexPost writes into it.
        billOfEntryAdapter = new ShoppingCartAdapter(getContext());
        recyclerView.setAdapter(billOfEntryAdapter);
        recyclerView.setLayoutManager(billOfEntryAdapter.verticalLayoutManager(getContext()));
        // Paging is off; the only reload from the list itself is pull-to-refresh, which requests
        // the whole cart again.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                shopcarIndexPost.uid = BaseApplication.BasePreferences.readUserId();
                shopcarIndexPost.execute(getContext(), false);
            }

            @Override
            public void onLoadMore() {

            }
        });


        // The adapter reports selection and price changes through this callback; onAccountingEnd
        // does nothing.
        billOfEntryAdapter.setShopCarCallBack(new AppCarAdapter.ShopCarCallBack() {
            @Override
            protected void onAccountingEnd() {
            }

            @Override
            protected void onDeleteTypeChange(boolean isDelete) {
                // Writes the adapter's selected-goods count into tv_num, e.g. a count of 4 becomes
                // "共4件，".
                billOfEntryAdapter.getSelected(new AppCarAdapter.OnSelectedCallBack() {
                    @Override
                    public void onSelected(List<AppCarAdapter.GoodItem> list, int goodsNum) {
                        tv_num.setText("共" + goodsNum + "件，");
                    }
                });
            }

            @Override
            protected void onSelectAllChange(boolean isSelectAll) {
                // Mirrors the adapter's all-selected state onto the select-all box.
                browsing_all_bar_check.setCheck(isSelectAll);
            }

            @Override
            protected void onTotalChange(float total) {
                // The total is formatted by UtilFormat and shown after a "￥" sign.
                tv_total.setText("￥" + UtilFormat.getInstance().formatPrice(total));
            }
        });
        // Building CarCallBack through onRefresh sends the first load before the callback is
        // registered.
        setAppCallBack(new CarCallBack().onRefresh(BaseApplication.BasePreferences.readUserId()));

        // Selects the first tab through the same path as a user click: it restyles the tabs,
        // clears the selection and edit mode, resets the labels and loads the cart.
        onClick(ll_jinhuodan);

        // Exposed statically so code outside this fragment can reload the cart; it sends the same
        // request as a pull.
        refreshListListener = new RefreshListListener() {
            @Override
            public void refresh() {
                shopcarIndexPost.uid = BaseApplication.BasePreferences.readUserId();
                shopcarIndexPost.execute(getContext(), false);
            }
        };


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed cart must not be kept or reloaded by the cart rows and the tab bar.
        refreshListListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
//            全选
            case R.id.browsing_all_bar_check_layout:
                // An empty cart ignores select-all, delete/checkout and edit clicks, so the box
                // and the labels cannot change while there are no rows.
                if (billOfEntryAdapter.getItemCount() == 0) {
                    return;
                }
                // The box is flipped first, and its new state is then pushed to every row.
                browsing_all_bar_check.setCheck(!browsing_all_bar_check.isCheck());
                billOfEntryAdapter.selectAll(browsing_all_bar_check.isCheck());
                break;
//            删除 / 结算
            case R.id.browsing_all_bar_cancel:
                if (billOfEntryAdapter.getItemCount() == 0) {
                    return;
                }
                billOfEntryAdapter.getSelected(new AppCarAdapter.OnSelectedCallBack() {
                    @Override
                    public void onSelected(List<AppCarAdapter.GoodItem> list, int goodsNum) {
                        // Builds comma-joined strings from the selected rows; for example, ids 5
                        // and 8 give "5,8," before trimming.
                        String ids = "";
                        String sizeid = "";
                        for (int i = 0; i < list.size(); ++i) {
                            ids += ((ShoppingCartAdapter.GoodItem) list.get(i)).id + ",";
                            sizeid += ((ShoppingCartAdapter.GoodItem) list.get(i)).sizeid + ",";
                        }
                        // The empty check runs after the loop; with nothing selected, both strings
                        // stay empty and only a toast is shown.
                        if (list.size() == 0) {
                            UtilToast.show("请选择商品");
                            return;
                        }
                        // Drops the trailing comma, so "5,8," becomes "5,8".
                        if (ids.length() > 0) {
                            ids = ids.substring(0, ids.length() - 1);
                        }
                        if (isDelete) {
                            new ShopcarDeletePost(ids, new AsyCallBack() {
                                @Override
                                public void onSuccess(String toast, int type, Object o) throws Exception {
                                    super.onSuccess(toast, type, o);
                                    // After a successful delete the cart is reloaded and edit mode
                                    // ends, which restores the "编辑" and "结算" labels.
                                    shopcarIndexPost.uid = BaseApplication.BasePreferences.readUserId();
                                    shopcarIndexPost.execute(getContext(), false);
                                    isDelete = false;
                                    title_right_name.setText("编辑");
                                    browsing_all_bar_cancel.setText("结算");
                                }

                                @Override
                                public void onEnd(String toast, int type) throws Exception {
                                    super.onEnd(toast, type);
                                    UtilToast.show(toast);
                                }
                            }).execute();
                        } else {
                            // Checkout passes the selected ids and size ids, an empty nums and
                            // cart type "1" to the order screen; the cart itself is not changed
                            // here.
                            startActivity(new Intent(getContext(), ConfirmOrderActivity.class).putExtra("nums", "").putExtra("sizeid", sizeid).putExtra("ids", ids).putExtra("cartypeid", "1"));
                        }
                    }
                });
                break;
//            编辑 / 完成
            case R.id.title_right_name:
                if (billOfEntryAdapter.getItemCount() == 0) {
                    return;
                }
                // Both labels are chosen from the old value before it is flipped: leaving edit
                // mode shows "编辑"/"结算", entering it shows "完成"/"删除".
                title_right_name.setText(isDelete ? "编辑" : "完成");
                browsing_all_bar_cancel.setText(isDelete ? "结算" : "删除");
                isDelete = !isDelete;
                break;
            case R.id.ll_jinhuodan:
                // Each tab switch resets the selection, the select-all box and edit mode before
                // reloading; the list shown depends on type_flay when the response arrives.
                type_flay = "";
                // In each tab layout, child 1 is the indicator and child 0 the label; the layouts
                // must keep that order or these calls and casts fail.
                ll_jinhuodan.getChildAt(1).setVisibility(View.VISIBLE);
                ll_goods.getChildAt(1).setVisibility(View.INVISIBLE);
                ((TextView) ll_jinhuodan.getChildAt(0)).setTextColor(Color.parseColor("#e84c09"));
                ((TextView) ll_goods.getChildAt(0)).setTextColor(Color.parseColor("#333333"));
                shopcarIndexPost.uid = BaseApplication.BasePreferences.readUserId();
                shopcarIndexPost.execute();
                browsing_all_bar_check.setCheck(false);
                billOfEntryAdapter.selectAll(false);
                isDelete = false;
                title_right_name.setText("编辑");
                browsing_all_bar_cancel.setText("结算");
                break;
            case R.id.ll_goods:
                type_flay = "1";
                ((TextView) ll_goods.getChildAt(0)).setTextColor(Color.parseColor("#e84c09"));
                ((TextView) ll_jinhuodan.getChildAt(0)).setTextColor(Color.parseColor("#333333"));
                ll_goods.getChildAt(1).setVisibility(View.VISIBLE);
                ll_jinhuodan.getChildAt(1).setVisibility(View.INVISIBLE);
                shopcarIndexPost.uid = BaseApplication.BasePreferences.readUserId();
                shopcarIndexPost.execute();
                browsing_all_bar_check.setCheck(false);
                billOfEntryAdapter.selectAll(false);
                isDelete = false;
                title_right_name.setText("编辑");
                browsing_all_bar_cancel.setText("结算");
                break;
        }
    }


    /**
     * Created with the fragment, before onActivityCreated, but its callbacks use the views and
     * adapter set up there, so it must only be executed after that.
     */
    private ShopcarIndexPost shopcarIndexPost = new ShopcarIndexPost(new AsyCallBack<ShopcarIndexPost.Info>() {

        @Override
        public void onSuccess(String toast, int type, ShopcarIndexPost.Info info) throws Exception {
            // One response carries both lists, and type_flay at arrival chooses the one the
            // adapter shows.
            if (TextUtils.isEmpty(type_flay)) {
                billOfEntryAdapter.setList(info.list);
            } else {
                billOfEntryAdapter.setList(info.list2);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Stops the pull-to-refresh indicator once the request ends.
            recyclerView.refreshComplete();
        }
    });


    /**
     * Registered through setAppCallBack; its onDataChange does nothing, so only onRefresh, run
     * once at creation, loads data.
     */
    public class CarCallBack implements AppCallBack {
        /**
         * The userId argument is ignored; the stored user id is read instead.
         */
        public CarCallBack onRefresh(String userId) {
            shopcarIndexPost.uid = BaseApplication.BasePreferences.readUserId();
            shopcarIndexPost.execute(getContext(), false);
            return this;
        }

        @Override
        public void onDataChange() {
        }
    }

    /**
     * Static, so it outlives the fragment instance: it is set in onActivityCreated and nulled in
     * onDestroy, and callers must check it for null.
     */
    public static RefreshListListener refreshListListener;

    /**
     * An inner, non-static class, so each instance holds its fragment, and refresh acts on that
     * fragment's request.
     */
    public abstract class RefreshListListener {
        public abstract void refresh();
    }

}
