package com.fenrilio.helper.fragment.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows one fragment at a time in a container, hiding the others it added there. A fragment is
 * created on its first show and kept afterwards.
 */
public class NavigationManager {
    private final FragmentActivity activity;
    private final int containerViewId;
    private final List<Class> classes = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private OnNavigationChangeCallBack onNavigationChangeCallBack;

    public NavigationManager(FragmentActivity activity, int containerViewId) {
        this.activity = activity;
        this.containerViewId = containerViewId;
    }

    /**
     * The order gives the ids passed to onNavigationChange.
     */
    public void addFragment(Class[] fragmentClasses) {
        classes.addAll(Arrays.asList(fragmentClasses));
    }

    public void setOnNavigationChangeCallBack(OnNavigationChangeCallBack onNavigationChangeCallBack) {
        this.onNavigationChangeCallBack = onNavigationChangeCallBack;
    }

    public void show(Class<?> fragmentClass) {
        for (Fragment fragment : fragments) {
            if (fragment.getClass() == fragmentClass) {
                show(fragment);
                return;
            }
        }
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
        if (fragment == null) {
            fragment = Fragment.instantiate(activity, fragmentClass.getName());
        }
        show(fragment);
    }

    public void show(Fragment fragment) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (Fragment other : fragments) {
            if (other != fragment) {
                transaction.hide(other);
            }
        }
        // An add may still be pending, so the list rather than isAdded says what is in.
        if (fragments.contains(fragment) || fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerViewId, fragment, fragment.getClass().getName());
        }
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
        }
        // Screens switch tabs from callbacks while they are in the background too.
        transaction.commitAllowingStateLoss();
        if (onNavigationChangeCallBack != null) {
            onNavigationChangeCallBack.onNavigationChange(fragment, classes.indexOf(fragment.getClass()));
        }
    }
}
