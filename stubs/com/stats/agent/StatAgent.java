// Stand-in for the StatAgent analytics SDK (no analytics service here): it takes the calls and sends nothing.
package com.stats.agent;

public class StatAgent {
	public static void onEvent(String eventId, String label) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}
}
