package com.fenrilio.helper.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundViewHelper;

public class AppV4Activity extends FragmentActivity {
    protected Context context = this;
    private Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
    }

    /**
     * Binds the @BoundView fields and @BoundClick methods as soon as the layout is set.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        BoundViewHelper.boundView(this, getWindow().getDecorView());
    }

    /**
     * Sets the layout after onCreate has returned, on the next turn of the main loop, then calls
     * onAsyLayoutInit with the bundle onCreate got.
     */
    public void setContentViewAsy(final int layoutResID) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                setContentView(layoutResID);
                onAsyLayoutInit(savedInstanceState);
            }
        });
    }

    public void onAsyLayoutInit(Bundle savedInstanceState) {
    }

    /**
     * Starts the activity, or brings back its open instance and closes the screens above it.
     */
    public void startVerifyActivity(Class<? extends Activity> activity) {
        startActivity(new Intent(context, activity).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /**
     * Registers the callback app-wide under this activity's class.
     */
    public void setAppCallBack(AppCallBack appCallBack) {
        AppApplication.getInstance().setAppCallBack(getClass(), appCallBack);
    }

    public AppCallBack getAppCallBack(Class<?> c) {
        return AppApplication.getInstance().getAppCallBack(c);
    }
}
