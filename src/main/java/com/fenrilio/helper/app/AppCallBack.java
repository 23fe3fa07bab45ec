package com.fenrilio.helper.app;

/**
 * A component's callback, registered app-wide under the component's class (see AppApplication).
 */
public interface AppCallBack {

    void onDataChange();
}
