/*
 * Holds a route's current city and its start and end points, each with a name and latitude and
 * longitude strings.
 */
package com.bm.yingwang.bean;

import java.io.Serializable;

public class StarteEndPointBean implements Serializable {
    public String currentCity;

    public String startName;
    public String startLat;
    public String startlng;

    public String endName;
    public String endLat;
    public String endLng;

    private static final long serialVersionUID = -2758788689428200040L;

}
