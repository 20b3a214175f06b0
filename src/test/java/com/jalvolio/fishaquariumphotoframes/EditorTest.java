/*
 * Checks the frame editor with a solid blue 100 by 50 photo put into Utils.bits before the
 * activity starts. Choosing a frame runs the real gallery activity: the editor's request starts
 * it, a grid cell is clicked, and the gallery's result is fed back to the editor. Pixel colours
 * tell which frame is shown, and the saved JPEG is checked for its size, frame border and photo
 * centre.
 */
package com.jalvolio.fishaquariumphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** Frame editor: frames chosen in Frame_GalleryActivity, and the framed picture saved. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	/**
	 * The test expects asset frame 0 to read RED_FRAME and asset frame 1 GREEN_FRAME.
	 */
	static final int PHOTO = Color.BLUE;
	static final int RED_FRAME = Color.rgb(200, 30, 30);
	static final int GREEN_FRAME = Color.rgb(30, 160, 60);

	Frame_MainActivity editor;

	@Before
	public void editorWithAPhoto() {
		// Set before setupActivity because onCreate reads Utils.bits at once.
		Utils.bits = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
		Utils.bits.eraseColor(PHOTO);
		editor = Robolectric.setupActivity(Frame_MainActivity.class);
	}

	int shownFrameColour() {
		// Reads the frame bitmap itself, not the view drawn over the photo.
		return ((BitmapDrawable) editor.ivFrame.getDrawable()).getBitmap().getPixel(1, 1);
	}

	/** Opens the gallery from the editor, clicks a grid cell and hands the answer back. */
	Intent chooseFrame(int cell) {
		editor.findViewById(R.id.btnFrame).performClick();
		Intent asked = shadowOf(editor).getNextStartedActivity();
		Frame_GalleryActivity gallery = Robolectric.buildActivity(Frame_GalleryActivity.class, asked)
				.setup().get();
		GridView grid = (GridView) gallery.findViewById(R.id.PipGrid);
		// setSelection scrolls the cell into view; the click goes to the child at cell minus the
		// first visible position, because the grid's children are only its visible cells.
		grid.setSelection(cell);
		shadowOf(Looper.getMainLooper()).idle();
		grid.getChildAt(cell - grid.getFirstVisiblePosition()).performClick();
		// The gallery finishes itself after the click, leaving its result for the editor.
		assertTrue(gallery.isFinishing());
		Intent answer = shadowOf(gallery).getResultIntent();
		shadowOf(editor).receiveResult(asked, shadowOf(gallery).getResultCode(), answer);
		return answer;
	}

	@Test
	public void chosenFramesAreShown() throws Exception {
		assertEquals(RED_FRAME, shownFrameColour());
		chooseFrame(1);
		assertEquals(GREEN_FRAME, shownFrameColour());

		// A local frame is a folder under files/frame; cell 2 is expected to be this folder, and
		// its answer carries the folder path as dirPath.
		File folder = new File(editor.getFilesDir(), "frame/mine");
		folder.mkdirs();
		Bitmap mine = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		mine.eraseColor(Color.YELLOW);
		// frame.png is the name onActivityResult decodes from dirPath.
		mine.compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(new File(folder, "thumb.jpg")));
		mine.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(new File(folder, "frame.png")));
		Intent answer = chooseFrame(2);
		assertEquals(folder.getPath(), answer.getStringExtra("dirPath"));
		assertEquals(Color.YELLOW, shownFrameColour());
	}

	@Test
	public void saveWritesTheFramedPictureAndOpensTheShareScreen() {
		// Saves with the frame from onCreate, asset frame 0.
		editor.findViewById(R.id.btnSave).performClick();
		File[] saved = new File(Environment.getExternalStorageDirectory(),
				editor.getString(R.string.app_name)).listFiles();
		assertEquals(1, saved.length);
		// The name is the save time in milliseconds followed by .jpg.
		assertTrue(saved[0].getName().matches("\\d+\\.jpg"));
		Bitmap framed = BitmapFactory.decodeFile(saved[0].getPath());
		assertEquals(100, framed.getWidth());
		assertEquals(50, framed.getHeight());
		// Pixel (2,2) is expected to show the red frame and the centre (50, 25) the blue photo
		// underneath it.
		assertClose(RED_FRAME, framed.getPixel(2, 2));
		assertClose(PHOTO, framed.getPixel(50, 25));

		Intent share = shadowOf(editor).getNextStartedActivity();
		assertEquals(Frame_ShareImageActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(saved[0].getPath(), share.getStringExtra("ImagePath"));
	}

	/** JPEG colours come back within a few steps. */
	static void assertClose(int expected, int actual) {
		// The sum of per-channel differences must stay under 30; for example red off by 10 and
		// blue off by 15 gives 25, which passes.
		int distance = Math.abs(Color.red(expected) - Color.red(actual))
				+ Math.abs(Color.green(expected) - Color.green(actual))
				+ Math.abs(Color.blue(expected) - Color.blue(actual));
		assertTrue(Integer.toHexString(actual) + " is not " + Integer.toHexString(expected), distance < 30);
	}
}
