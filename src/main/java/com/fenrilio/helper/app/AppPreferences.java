/*
 * Wraps one private SharedPreferences file for subclasses, which build typed settings on the
 * protected accessors.
 */
package com.fenrilio.helper.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SharedPreferences file of the given name, opened through the application.
 */
public class AppPreferences {

    private SharedPreferences preferences;

    public AppPreferences(String name) {
        // Needs AppApplication.onCreate to have run, since getInstance returns null before that.
        preferences = AppApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected void putBoolean(String key, boolean value) {
        // Each put uses its own editor with apply, which returns before the disk write ends.
        preferences.edit().putBoolean(key, value).apply();
    }

    protected boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    protected void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    protected String getString(String key, String def) {
        return preferences.getString(key, def);
    }
}
