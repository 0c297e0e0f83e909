/*
 * Checks that ClassedActivity and MianFeiFragment each inflate a layout whose expected label is
 * actually on screen. The fragment is hosted in a plain FragmentActivity with a container made for
 * it.
 */
package com.bm.yingwang.activity;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.bm.yingwang.fragment.MianFeiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** ClassedActivity and MianFeiFragment show their layouts. */
@RunWith(RobolectricTestRunner.class)
public class ClassedActivityTest {

	/**
	 * Searches the tree under root for views whose text matches. It passes only when the first
	 * match is shown, meaning it and every ancestor are visible and attached, so a label in a
	 * hidden branch fails.
	 */
	private static boolean shows(View root, String text) {
		ArrayList<View> found = new ArrayList<>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return !found.isEmpty() && found.get(0).isShown();
	}

	@Test
	public void bothShowTheirLayouts() {
		ClassedActivity classed = Robolectric.buildActivity(ClassedActivity.class).setup().get();
		assertTrue(shows(classed.getWindow().getDecorView(), "分类"));

		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FrameLayout container = new FrameLayout(host);
		// The transaction adds the fragment by container id, so the container needs a generated
		// id.
		container.setId(View.generateViewId());
		host.setContentView(container);
		// commitNow runs the add at once, so the fragment's view exists before the label is
		// searched.
		host.getSupportFragmentManager().beginTransaction().add(container.getId(), new MianFeiFragment()).commitNow();
		assertTrue(shows(container, "免费"));
	}
}
