// Stand-in for the AMap location options: keeps what was set.
package com.amap.api.location;

public class AMapLocationClientOption {
	public enum AMapLocationMode {
		Battery_Saving, Device_Sensors, Hight_Accuracy
	}

	/**
	 * Unset fields stay null, false or 0 here, unlike AMap's defaults (high-accuracy mode, 2000 ms
	 * interval).
	 */
	public AMapLocationMode mode;
	public boolean onceLocation, onceLocationLatest, needAddress, locationCacheEnable;
	public long interval;

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		this.mode = mode;
		return this;
	}

	public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
		this.onceLocation = onceLocation;
		return this;
	}

	public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
		this.onceLocationLatest = onceLocationLatest;
		return this;
	}

	public AMapLocationClientOption setInterval(long interval) {
		this.interval = interval;
		return this;
	}

	public AMapLocationClientOption setNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
		return this;
	}

	public void setLocationCacheEnable(boolean locationCacheEnable) {
		this.locationCacheEnable = locationCacheEnable;
	}
}
