package com.garlevik.fitpopupwindow.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** H3: the bubble is drawn with its tail in the corner that is set. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FitPopupWindowLayoutTest {
	static final int W = 200, H = 150;

	/** A host's popup content: the bubble with the tail corner set, drawn on black. */
	static Bitmap draw(int position, int direction) {
		FrameLayout host = new FrameLayout(RuntimeEnvironment.getApplication());
		FitPopupWindowLayout bubble = new FitPopupWindowLayout(host.getContext());
		bubble.addView(new View(host.getContext()));
		bubble.setOrientation(position, direction, 20);
		host.addView(bubble, W, H);
		host.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
		host.layout(0, 0, W, H);
		Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 2; i++) { // the flip set by the first draw shows from the next one on
			bitmap.eraseColor(Color.BLACK);
			host.draw(new Canvas(bitmap));
		}
		return bitmap;
	}

	@Test
	public void drawsTheTailInEachCorner() {
		// the tail, 20..70 px from its side, hangs in the 50 px strip below (or above) the body; the rest of the
		// strip and the other side are empty
		int[][] corners = { { 3, 1, 25, 108 }, { 2, 1, W - 26, 108 }, { 3, 4, 25, H - 109 }, { 2, 4, W - 26, H - 109 } };
		for (int[] corner : corners) {
			Bitmap bitmap = draw(corner[0], corner[1]);
			String at = corner[0] + "," + corner[1];
			assertEquals(at, Color.WHITE, bitmap.getPixel(W / 2, H / 2));
			assertEquals(at, Color.WHITE, bitmap.getPixel(corner[2], corner[3]));
			assertEquals(at, Color.BLACK, bitmap.getPixel(W - 1 - corner[2], corner[3]));
			assertEquals(at, Color.BLACK, bitmap.getPixel(W / 2, corner[3]));
		}
	}
}
