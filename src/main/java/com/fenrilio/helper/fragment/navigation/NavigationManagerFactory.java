package com.fenrilio.helper.fragment.navigation;

import android.support.v4.app.FragmentActivity;

public class NavigationManagerFactory {

    /**
     * A manager for the support fragments shown in the container with this id.
     */
    public static NavigationManager createV4(FragmentActivity activity, int containerViewId) {
        return new NavigationManager(activity, containerViewId);
    }
}
