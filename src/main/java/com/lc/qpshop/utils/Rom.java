/*
 * Tells whether Build.MANUFACTURER equals the one fixed maker name in isOppo, ignoring case.
 */
package com.lc.qpshop.utils;

import android.os.Build;

public class Rom {

    public static boolean isOppo() {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
