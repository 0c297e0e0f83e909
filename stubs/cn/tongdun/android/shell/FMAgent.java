// Stand-in for the Tongdun device-fingerprint agent (no risk-control service here): records how it was set up.
package cn.tongdun.android.shell;

import android.content.Context;

import cn.tongdun.android.shell.exception.FMException;

public class FMAgent {
	public static final String ENV_SANDBOX = "sandbox";
	public static final String ENV_PRODUCTION = "production";
	public static Context context;
	public static String env;

	public static void init(Context context, String env) throws FMException {
		FMAgent.context = context;
		FMAgent.env = env;
	}
}
