/*
 * Switches among three fragments, sales, inventory and records, inside the my_content container
 * using three tab rows. Each tap resets all three tabs' styling, highlights the tapped one and
 * shows its fragment. The static refresh listener, set once the async layout is ready, reselects
 * the first tab. It is cleared in onDestroy.
 */
package com.lc.qpshop.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.fragment.ManageInventoryFragment;
import com.lc.qpshop.fragment.ManageMarketFragment;
import com.lc.qpshop.fragment.ManageRecordFragment;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.navigation.NavigationManager;
import com.fenrilio.helper.fragment.navigation.NavigationManagerFactory;

/**
 * Tab rows must each have a TextView as child 0 and an indicator view as child 1, as setTab
 * expects.
 */
public class StoresListActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.ll_xs)
    private LinearLayout ll_xs;
    @BoundView(isClick = true, value = R.id.ll_kc)
    private LinearLayout ll_kc;
    @BoundView(isClick = true, value = R.id.ll_jl)
    private LinearLayout ll_jl;

    private NavigationManager navigationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_stores_list);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("库存单");
        navigationManager = NavigationManagerFactory.createV4(this, R.id.my_content);
        // The three fragment classes are registered before any show call, so that show can find
        // them by class.
        navigationManager.addFragment(new Class[]{ManageMarketFragment.class,
                ManageInventoryFragment.class, ManageRecordFragment.class});
        // Opens on the ll_xs tab, which also shows ManageMarketFragment.
        onClick(ll_xs);

        // Set only after the async layout finishes, so the listener is null until then. refresh
        // routes through onClick, giving the same styling and fragment as a tap on ll_xs.
        refreshListListener = new RefreshListListener() {
            @Override
            public void refresh() {
                onClick(ll_xs);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Clearing all three first leaves exactly one highlighted tab after the switch.
        setTab(ll_xs, false);
        setTab(ll_kc, false);
        setTab(ll_jl, false);
        switch (v.getId()) {
            case R.id.ll_xs:
                setTab(ll_xs, true);
                navigationManager.show(ManageMarketFragment.class);
                break;
            case R.id.ll_kc:
                setTab(ll_kc, true);
                navigationManager.show(ManageInventoryFragment.class);
                break;
            case R.id.ll_jl:
                setTab(ll_jl, true);
                navigationManager.show(ManageRecordFragment.class);
                break;
        }
    }

    /**
     * 设置Tab样式
     */
    public void setTab(LinearLayout rl, boolean isSelect) {
        ((TextView) rl.getChildAt(0)).setTextColor(isSelect ? Color.parseColor("#e94b02") : Color.parseColor("#303030"));
        // INVISIBLE rather than GONE keeps the indicator's space, so tab sizes do not change when
        // the selection moves.
        rl.getChildAt(1).setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);

    }

    /**
     * An inner, non-static class, so each instance holds the activity that created it.
     */
    public abstract class RefreshListListener {
        public abstract void refresh();
    }
    public static RefreshListListener refreshListListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A closed stock book must not stay reachable through its listener.
        refreshListListener = null;
    }
}
