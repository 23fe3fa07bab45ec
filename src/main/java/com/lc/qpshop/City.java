/*
 * Holds a city name, set through setName.
 */
package com.lc.qpshop;

public class City {

    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
