package com.fenrilio.helper.util;

import android.content.res.Resources;
import android.widget.Toast;

import com.fenrilio.helper.app.AppApplication;

public class UtilToast {

    public static void show(String text) {
        Toast.makeText(AppApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the string resource with this id; a number that is no string resource is shown as it
     * is.
     */
    public static void show(int id) {
        try {
            show(AppApplication.getInstance().getString(id));
        } catch (Resources.NotFoundException e) {
            show(String.valueOf(id));
        }
    }
}
