/*
 * Gives support fragments the same layout setup as the activities: onCreateView inflates, scales
 * and binds the layout, and the fragment can also register an app-wide callback.
 */
package com.fenrilio.helper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

/**
 * Inflates layoutId(), scales it and binds the @BoundView fields, so they are ready in
 * onActivityCreated.
 */
public abstract class AppV4Fragment extends Fragment {

    protected abstract int layoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        // The layout's root must be a ViewGroup, or this cast throws ClassCastException.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        BoundViewHelper.boundView(this, view);
        return view;
    }

    /**
     * Registers the callback app-wide under this fragment's class.
     */
    public void setAppCallBack(AppCallBack appCallBack) {
        // Keyed by the runtime class, so a second instance of the same fragment class replaces the
        // first one's callback.
        AppApplication.getInstance().setAppCallBack(getClass(), appCallBack);
    }

    public void startVerifyActivity(Class<?> activity) {
        // No flags are added here, unlike in AppV4Activity's method of the same name.
        startActivity(new Intent(getContext(), activity));
    }
}
