// Stand-in for the AMap location client. This machine has no location device, so a started client
// delivers no fix.
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {
	public AMapLocationListener listener;
	public AMapLocationClientOption option;

	public AMapLocationClient(Context context) {
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
	}

	public void stopLocation() {
	}

	public void onDestroy() {
		listener = null;
	}
}
