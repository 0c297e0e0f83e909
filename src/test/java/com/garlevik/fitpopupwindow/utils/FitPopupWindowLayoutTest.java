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

/** The bubble is drawn with its tail in the corner that is set. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FitPopupWindowLayoutTest {
	static final int W = 200, H = 150;

	static Bitmap draw(int position, int direction) {
		return draw(new FitPopupWindowLayout(RuntimeEnvironment.getApplication()), position, direction, 20);
	}

	/** A host's popup content: the bubble drawn on black, its tail set in turn to each (position, direction, offset). */
	static Bitmap draw(FitPopupWindowLayout bubble, int... tails) {
		FrameLayout host = new FrameLayout(bubble.getContext());
		bubble.addView(new View(host.getContext()));
		host.addView(bubble, W, H);
		host.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
		host.layout(0, 0, W, H);
		Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
		for (int t = 0; t < tails.length; t += 3) {
			bubble.setOrientation(tails[t], tails[t + 1], tails[t + 2]);
			for (int i = 0; i < 2; i++) { // the flip set by the first draw shows from the next one on
				bitmap.eraseColor(Color.BLACK);
				host.draw(new Canvas(bitmap));
			}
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

	@Test
	public void aDrawnBubbleSetToAnotherTailShowsOnlyThatTailAndItsContentUpright() {
		FitPopupWindowLayout bubble = new FitPopupWindowLayout(RuntimeEnvironment.getApplication());
		Bitmap bitmap = draw(bubble, 2, 4, 20, 3, 1, 120);
		assertEquals(Color.WHITE, bitmap.getPixel(125, 108));
		assertEquals(Color.BLACK, bitmap.getPixel(25, 108));
		assertEquals(1, bubble.getChildAt(0).getScaleX(), 0);
		assertEquals(1, bubble.getChildAt(0).getScaleY(), 0);
	}
}
