// Stand-in for the Baidu location client. This machine has no location device, so a started client
// delivers no fix.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	public final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	public LocationClientOption option;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
	}

	public void stop() {
	}
}
