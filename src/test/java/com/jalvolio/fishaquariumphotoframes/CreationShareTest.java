/*
 * Checks the My creations list and the share screen. The list reads the app-named folder on
 * external storage, and async tasks run inline so its scan is done once the main looper is idled.
 * The share screen is opened directly with an ImagePath extra that points at a small JPEG.
 */
package com.jalvolio.fishaquariumphotoframes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/** My creations lists the saved pictures; the share screen shows and shares one. */
@RunWith(RobolectricTestRunner.class)
public class CreationShareTest {

	/**
	 * The same folder Frame_MainActivity.save writes into, named after the app.
	 */
	File folder = new File(Environment.getExternalStorageDirectory(),
			RuntimeEnvironment.getApplication().getString(R.string.app_name));

	@Before
	public void scanOnTheTestThread() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	GridView openMyCreations(Frame_Creation creation) {
		// Idles the main looper so the scan's result reaches the grid before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return (GridView) creation.findViewById(R.id.lvImageList);
	}

	@Test
	public void savedPicturesAreListedNewestFirstAndOpenOnTheShareScreen() throws Exception {
		folder.mkdirs();
		// The names are millisecond times, as save gives them; notes.txt also holds JPEG bytes,
		// yet the expected count of 3 leaves it out.
		for (String name : new String[] { "1000.jpg", "3000.jpg", "2000.jpg", "notes.txt" }) {
			PhotoFlowTest.writeJpeg(new File(folder, name), 20, 10);
		}
		Frame_Creation creation = Robolectric.setupActivity(Frame_Creation.class);
		GridView grid = openMyCreations(creation);
		assertEquals(3, grid.getCount());
		// Newest first: position 0 is 3000.jpg, 1 is 2000.jpg and 2 is 1000.jpg, each as a full
		// path.
		for (int i = 0; i < 3; i++) {
			assertEquals(new File(folder, (3 - i) + "000.jpg").getPath(), grid.getItemAtPosition(i));
		}

		// Tapping the first thumbnail is expected to open the share screen with that file's path.
		grid.getChildAt(0).findViewById(R.id.ivImageThumb).performClick();
		Intent opened = shadowOf(creation).getNextStartedActivity();
		assertEquals(Frame_ShareImageActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(new File(folder, "3000.jpg").getPath(), opened.getStringExtra("ImagePath"));

		// Back is expected to start Frame_Start as a new activity.
		creation.findViewById(R.id.btnBack).performClick();
		assertEquals(Frame_Start.class.getName(),
				shadowOf(creation).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void missingFolderListsNothing() {
		// Without the folder the grid holds no items.
		assertEquals(0, openMyCreations(Robolectric.setupActivity(Frame_Creation.class)).getCount());
	}

	@Test
	public void shareScreenShowsAndSharesThePicture() throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "123.jpg");
		// The shown width of 30 proves the picture was decoded from the path in the extra.
		PhotoFlowTest.writeJpeg(picture, 30, 20);
		Intent open = new Intent(RuntimeEnvironment.getApplication(), Frame_ShareImageActivity.class)
				.putExtra("ImagePath", picture.getPath());
		Frame_ShareImageActivity share = Robolectric.buildActivity(Frame_ShareImageActivity.class, open)
				.setup().get();
		ImageView shown = (ImageView) share.findViewById(R.id.ivShare);
		assertEquals(30, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

		share.findViewById(R.id.btnShare).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the send intent in EXTRA_INTENT, and its stream is the picture's
		// file Uri.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
