package com.lc.qpshop.widget;

import java.math.BigDecimal;

public class MyBigDecimal {

    public double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    // Float.toString gives the typed decimals (0.1f is "0.1"), so the product is exact.
    public double mul(float v1, float v2) {
        return new BigDecimal(Float.toString(v1)).multiply(new BigDecimal(Float.toString(v2))).doubleValue();
    }
}
