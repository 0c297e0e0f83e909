/*
 * Holds a studio's stored location, with latitude and longitude as strings, plus the device's own
 * position as doubles.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class MyLocationBean implements Serializable {
    public String id;
    public String studioId;
    public String cityName;
    public String latitude;
    public String longitude;
    public String studioAddress;
    /**
     * Comparing with the studio's coordinates requires parsing latitude and longitude to double
     * first.
     */
    public double selfLatitude;
    public double selfLongitude;
    private static final long serialVersionUID = -6847905427266900432L;


}
