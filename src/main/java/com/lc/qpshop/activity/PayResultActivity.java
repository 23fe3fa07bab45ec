/*
 * Screen shown after a payment with two ways out. One closes the order list, payment and order
 * detail screens and opens a new order list with type "1"; the other opens the main screen and
 * calls its navigation callback's onHome.
 */
package com.lc.qpshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.R;

public class PayResultActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        TextView tv_look = (TextView) findViewById(R.id.tv_look);
        TextView tv_return = (TextView) findViewById(R.id.tv_return);
        tv_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes any open order list, payment and order detail screens first, so the new
                // order list replaces them.
                BaseApplication.INSTANCE.finishActivity(MyOrderActivity.class, ImmediatePayActivity.class,
                        OrderDetailsActivity.class);
                startActivity(new Intent(context, MyOrderActivity.class).putExtra("type", "1"));
                finish();
            }
        });
        tv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the lookup and the cast sit inside the try, so any exception is caught and
                // ignored and this screen stays as it is.
                try {
                    startVerifyActivity(MainActivity.class);
                    ((MainActivity.NavigationCallBack) BaseApplication.INSTANCE.getAppCallBack(MainActivity.class)).onHome();
                } catch (Exception e) {

                }
            }
        });
    }
}
