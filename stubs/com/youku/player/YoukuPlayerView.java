// Stand-in for the Youku player view (no video player here): a plain view whose lifecycle calls do nothing.
package com.youku.player;

import android.content.Context;
import android.widget.FrameLayout;

public class YoukuPlayerView extends FrameLayout {
	public YoukuPlayerView(Context context) {
		super(context);
	}

	public void pause() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
