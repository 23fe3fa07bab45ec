package com.lc.qpshop.bean;

/**
 * A picked place: specific is the address line, name the place's own name.
 */
public class LocationData {

    public String specific;
    public String name;
    public double longitude;
    public double latitude;
}
