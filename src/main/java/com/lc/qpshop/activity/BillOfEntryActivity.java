/*
 * Shopping-cart screen. onCreate asks for the layout through setContentViewAsy, and the bound
 * widgets are only touched in onAsyLayoutInit. There, a ShoppingCartAdapter is attached, and its
 * callback switches the list between two layouts and keeps the select-all check box in sync. The
 * right-hand title toggles this activity's own delete flag and changes the title and bottom-bar
 * texts. initData then fills the adapter with three GoodItem entries built from null.
 */
package com.lc.qpshop.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.adapter.ShoppingCartAdapter;
import com.lc.qpshop.view.CheckView;
import com.fenrilio.helper.adapter.AppCarAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

/*
* 购物车
* */
public class BillOfEntryActivity extends BaseActivity {
    @BoundView(R.id.recycler_view)
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter through setList, so items added here are the ones the adapter shows.
     */
    public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    @BoundView(R.id.browsing_all_bar_cancel)
    private TextView browsing_all_bar_cancel;
    @BoundView(R.id.browsing_all_bar_check)
    private CheckView browsing_all_bar_check;
    @BoundView(R.id.browsing_all_bar_check_layout)
    private LinearLayout browsing_all_bar_check_layout;
    private ShoppingCartAdapter billOfEntryAdapter;
    /**
     * Flipped only by onRightClick. The adapter reports its own delete mode through
     * onDeleteTypeChange, which does not read or write this field.
     */
    private boolean isDelete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_bill_of_entry);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        recyclerView.setAdapter(billOfEntryAdapter = new ShoppingCartAdapter(context));
        recyclerView.setLayoutManager(billOfEntryAdapter.verticalLayoutManager(context));
        billOfEntryAdapter.setShopCarCallBack(new AppCarAdapter.ShopCarCallBack() {
            @Override
            protected void onDeleteTypeChange(boolean isDelete) {
                try {
                    if (isDelete) {
                        // In delete mode the list fills its parent and gets a bottom padding of
                        // getWidthHeight(82). Otherwise it wraps its content with no padding.
                        // FrameLayout.LayoutParams are used, so any exception from the params or
                        // padding is swallowed.
                        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        recyclerView.setPadding(0, 0, 0, ScaleScreenHelperFactory.getInstance().getWidthHeight(82));
                    } else {
                        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        recyclerView.setPadding(0, 0, 0, 0);
                    }
                    setRightName(isDelete ? "完成" : "编辑");
                } catch (Exception e) {
                }
            }

            @Override
            protected void onSelectAllChange(boolean isSelectAll) {
                // Mirrors the adapter's select-all state in the bottom check box without calling
                // back into the adapter.
                browsing_all_bar_check.setCheck(isSelectAll);
            }
        });
        // Fills the list before the select-all click listener is attached.
        initData();
        browsing_all_bar_check_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the check, then checks or unchecks every item to match.
                browsing_all_bar_check.setCheck(!browsing_all_bar_check.isCheck());
                billOfEntryAdapter.selectAll(browsing_all_bar_check.isCheck());
            }

        });
    }

    @Override
    public void onRightClick(View view) {
        // Each tap flips the flag. Example: the first tap sets true, which shows "完成" on the right
        // and "删除" on the bottom bar; the second tap goes back to "编辑" and "结算".
        isDelete = !isDelete;
        setRightName(isDelete ? "完成" : "编辑");
        browsing_all_bar_cancel.setText(isDelete ? "删除" : "结算");
    }


    private void initData() {
        // Adds exactly three GoodItem entries, each built with a null argument, then hands the
        // whole list to the adapter.
        for (int k = 0; k < 3; k++) {
            ShoppingCartAdapter.GoodItem goodItem = new ShoppingCartAdapter.GoodItem(null);
            list.add(goodItem);
        }
        billOfEntryAdapter.setList(list);
    }
}
