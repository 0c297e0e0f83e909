// Stand-in for the AMap location fix.
package com.amap.api.location;

public class AMapLocation {
	int errorCode;
	String errorInfo, province, city, district, address;
	double latitude, longitude;

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddress() {
		return address;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
