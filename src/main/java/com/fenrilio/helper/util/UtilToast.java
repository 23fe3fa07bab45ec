/*
 * Shows short toasts on the application context, so callers need no Context of their own; text
 * comes as a string or a resource id.
 */
package com.fenrilio.helper.util;

import android.widget.Toast;

import com.fenrilio.helper.app.AppApplication;

public class UtilToast {

    public static void show(String text) {
        Toast.makeText(AppApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the string resource with this id.
     */
    public static void show(int id) {
        show(AppApplication.getInstance().getString(id));
    }
}
