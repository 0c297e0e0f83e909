// Stand-in for the customer-service chat module's helper (no chat service here): records its set-up.
package com.example.kefu;

import android.content.Context;

public class DemoHelper {
	private static final DemoHelper instance = new DemoHelper();
	public Context appContext;

	public static DemoHelper getInstance() {
		return instance;
	}

	public void init(Context context) {
		appContext = context;
	}
}
