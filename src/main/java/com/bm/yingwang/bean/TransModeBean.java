/*
 * Serializable bundle of one route result per travel mode from the Baidu map search library
 * (driving, transit and walking) plus taxi info; fields that are not set stay null.
 */
package com.bm.yingwang.bean;

import com.baidu.mapapi.search.core.TaxiInfo;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.io.Serializable;

public class TransModeBean implements Serializable {
	private static final long serialVersionUID = -4323248672400308891L;
	
    public DrivingRouteLine drivingRouteLine;
    
    public TransitRouteLine transitRouteLine;
    
    public WalkingRouteLine walkingRouteLine;
    
    public TaxiInfo taxiInfo;
    
}
