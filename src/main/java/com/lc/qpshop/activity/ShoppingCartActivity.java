/*
 * Hosts ShoppingCartFragment inside this screen's container, passing it a "back" flag set to true.
 * Leaving by the back control also asks GoodsDetailsActivity's listener, when present, to refresh.
 */
package com.lc.qpshop.activity;

import android.os.Bundle;
import android.view.View;

import com.lc.qpshop.R;
import com.lc.qpshop.fragment.ShoppingCartFragment;
import com.fenrilio.helper.fragment.navigation.NavigationManagerFactory;

/**
 * 描述：购物车
 */
public class ShoppingCartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        Bundle bundle = new Bundle();
        bundle.putBoolean("back", true);

        ShoppingCartFragment shoppingCartFragment = new ShoppingCartFragment();
        shoppingCartFragment.setArguments(bundle);

        NavigationManagerFactory.createV4(this, R.id.fl_classify).show(shoppingCartFragment);


    }


    @Override
    public void onBack(View v) {
        super.onBack(v);

        // The null check matters because the listener is only set while that screen has set it.
        if (GoodsDetailsActivity.refreshListListener != null) {
            GoodsDetailsActivity.refreshListListener.refresh();
        }

    }
}
