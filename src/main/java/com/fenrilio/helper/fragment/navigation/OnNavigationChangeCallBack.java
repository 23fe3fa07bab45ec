package com.fenrilio.helper.fragment.navigation;

public interface OnNavigationChangeCallBack {
    /**
     * @param fragment the fragment now shown
     * @param id       its index in the addFragment array, or -1 if it was not added that way
     */
    void onNavigationChange(Object fragment, int id);
}
