/*
 * Formats prices through one shared instance.
 */
package com.fenrilio.helper.util;

import java.text.DecimalFormat;

public class UtilFormat {

    private static final UtilFormat INSTANCE = new UtilFormat();

    public static UtilFormat getInstance() {
        return INSTANCE;
    }

    /**
     * Two decimals, for example 12.5 -> "12.50".
     */
    public String formatPrice(Float price) {
        // A fresh DecimalFormat per call shares no formatter between threads; 0.5 gives 0.50.
        return new DecimalFormat("0.00").format(price);
    }
}
