// Stand-in for the Baidu geocoder's request.
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
	public String city;
	public String address;

	public GeoCodeOption city(String city) {
		this.city = city;
		return this;
	}

	public GeoCodeOption address(String address) {
		this.address = address;
		return this;
	}
}
