// Stand-in for the Baidu geofence client (no location service here; the app only creates it).
package com.baidu.location;

import android.content.Context;

public class GeofenceClient {
	public GeofenceClient(Context context) {
	}
}
