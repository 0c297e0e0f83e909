/*
 * Robolectric tests of WrittenActivity, where a logged-in stylist writes a note. Photos go into
 * numbered slots from the gallery or the camera, a photo can be deleted by long click, and submit
 * uploads the text and images. setUp resets the backend, logs in and builds the activity, so every
 * test starts from the same stored notes. Helpers write a small PNG to external storage and
 * deliver it through the activity result that the slot asked for. newestNote reads the last stored
 * note from backendState to check what was uploaded.
 */
package com.bm.yingwang.activity;

import static com.bm.yingwang.Lists.count;
import static com.bm.yingwang.Lists.row;
import static com.bm.yingwang.Lists.text;
import static com.bm.yingwang.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.bm.yingwang.R;
import com.bm.yingwang.TestSupport;
import com.bm.yingwang.utils.TakePhoto;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Writing a note with text and photos (camera or gallery), deleting a photo, and uploading it. */
@RunWith(RobolectricTestRunner.class)
public class WrittenActivityTest {
	private WrittenActivity activity;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetBackend();
		TestSupport.login("13800000002");
		activity = Robolectric.buildActivity(WrittenActivity.class).setup().get();
	}

	/**
	 * Writes an 8 by 8 ARGB PNG at quality 100 to external storage under the given name, so the
	 * activity receives a real image file.
	 */
	private static File picture(String name) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/**
	 * Names the file after the slot id, so each slot gets its own file. The request code must be
	 * the gallery one before the picked file URI is returned.
	 */
	private void fromGallery(int slot) throws Exception {
		activity.findViewById(slot).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(TakePhoto.PHOTO_PICKED_WITH_DATA, request.requestCode);
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture(slot + ".png"))));
	}

	private void fromCamera(int slot) throws Exception {
		// The storage state is set to mounted before the click. The result carries no data, so the
		// picture is moved to the EXTRA_OUTPUT path that the activity chose.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity.findViewById(slot).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_photograph).performClick();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(TakePhoto.CAMERA_WITH_DATA, request.requestCode);
		Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		picture("camera.png").renameTo(new File(output.getPath()));
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
	}

	private JsonObject newestNote() throws Exception {
		JsonArray notes = JsonParser.parseString(TestSupport.backendState("notes")).getAsJsonArray();
		// Takes the last element of the stored notes array; an empty array makes get throw.
		return notes.get(notes.size() - 1).getAsJsonObject();
	}

	@Test
	public void nothingEnteredIsNotSent() throws Exception {
		activity.findViewById(R.id.tv_submit).performClick();
		assertEquals("您还没填写内容呢~", ShadowToast.getTextOfLatestToast());
		// Id 11 is still the newest stored note, so nothing was added.
		assertEquals("11", newestNote().get("id").getAsString());
	}

	@Test
	public void textAndTwoPhotosAppearInTheFeed() throws Exception {
		fromGallery(R.id.iv_stylist_works1);
		fromCamera(R.id.iv_stylist_works2);
		// Filling two slots shows the third.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_stylist_works3).getVisibility());
		((EditText) activity.findViewById(R.id.et_write)).setText("新做的两件衬衫");
		activity.findViewById(R.id.tv_submit).performClick();
		waitFor(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// Two stored images, one for each filled slot.
		assertEquals(2, newestNote().getAsJsonArray("images").size());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tv_tab_written).performClick();
		waitFor(() -> main.findViewById(R.id.lv_written) != null);
		PullToRefreshListView feed = main.findViewById(R.id.lv_written);
		// The feed shows ten rows with the new note first. Its second picture view is visible and
		// the third only invisible, matching two photos.
		waitFor(() -> count(feed) == 10);
		View first = row(feed, 0);
		assertEquals("新做的两件衬衫", text(first, R.id.tv_content));
		assertEquals(View.VISIBLE, first.findViewById(R.id.csniv_written_image2).getVisibility());
		assertEquals(View.INVISIBLE, first.findViewById(R.id.csniv_written_image3).getVisibility());
	}

	@Test
	public void photosAreKeptInTheOrderComposed() throws Exception {
		int[] slots = { R.id.iv_stylist_works1, R.id.iv_stylist_works2, R.id.iv_stylist_works3, R.id.iv_stylist_works4 };
		for (int slot : slots) {
			fromGallery(slot);
		}
		activity.findViewById(R.id.tv_submit).performClick();
		waitFor(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
		JsonArray images = newestNote().getAsJsonArray("images");
		for (int i = 0; i < slots.length; i++) {
			// Each stored image name ends in an underscore plus its slot index, 0 to 3, so the
			// upload keeps the order in which the slots were filled.
			assertTrue(images.toString(), images.get(i).getAsString().endsWith("_" + i));
		}
	}

	@Test
	public void aDeletedPhotoIsNotUploaded() throws Exception {
		fromGallery(R.id.iv_stylist_works1);
		fromGallery(R.id.iv_stylist_works2);
		activity.findViewById(R.id.iv_stylist_works1).performLongClick();
		// Long-clicking the first slot offers delete as tv1. One photo is left afterwards, so the
		// third slot is hidden again and only one image is stored.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv1).performClick();
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_stylist_works3).getVisibility());
		activity.findViewById(R.id.tv_submit).performClick();
		waitFor(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, newestNote().getAsJsonArray("images").size());
	}
}
