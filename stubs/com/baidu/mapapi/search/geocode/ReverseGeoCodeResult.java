// Stand-in for the Baidu geocoder's reverse result.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
	/**
	 * Only city here; Baidu's also has province, district, street.
	 */
	public static class AddressComponent {
		public String city;
	}

	AddressComponent addressDetail = new AddressComponent();
	String address;
	LatLng location;

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}

	public String getAddress() {
		return address;
	}

	public LatLng getLocation() {
		return location;
	}
}
