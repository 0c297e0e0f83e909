// Stand-in for the Youku player's configuration (no video player here): it takes the log switch and does nothing.
package com.youku.player;

public class YoukuPlayerConfig {
	public static void setLog(boolean log) {
	}
}
