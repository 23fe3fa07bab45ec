/*
 * Publishes the application and a BasePreferences built on it as statics, set only once onCreate
 * has run.
 */
package com.lc.qpshop;

import com.fenrilio.helper.app.AppApplication;

public class BaseApplication extends AppApplication {

    public static BaseApplication INSTANCE;

    public static BasePreferences BasePreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        BasePreferences = new BasePreferences(this);
    }
}
