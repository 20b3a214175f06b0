/*
 * Clicks the home screen's picker and camera buttons, plays the other app's part by handing a
 * result straight back, then builds the crop screen from the intent the home screen started. A
 * content provider registered under the MediaStore authority lets a camera's file Uri pass
 * through. writeJpeg is also used by CreationShareTest.
 */
package com.jalvolio.fishaquariumphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** Home screen: a photo from the gallery or the camera reaches the crop screen, and on. */
@RunWith(RobolectricTestRunner.class)
public class PhotoFlowTest {

	/**
	 * The device's media scanner, which the platform asks to turn a camera's file:// output into
	 * a content Uri (for apps that target SDK 22); this one answers with the file's own Uri.
	 */
	public static class MediaScanner extends ContentProvider {
		/**
		 * Whatever path is asked about, the answer is that path's own file Uri under EXTRA_STREAM,
		 * so the camera output stays a file Uri.
		 */
		@Override public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void mediaScanner() {
		// Registered before each test, so the provider is already there when the camera intent is
		// started.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
	}

	/**
	 * Writes a solid-colour JPEG of the given width and height at quality 90, for files that only
	 * need to decode to a known size.
	 */
	static void writeJpeg(File file, int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF3366CC);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	/** Clicks a home-screen button and answers the other app's intent as it would. */
	static Intent answer(Frame_Start start, int button, int resultCode, Intent result) {
		// The click starts the other app's intent; receiveResult hands resultCode and result to
		// onActivityResult as if that app had finished. The started intent is returned so its
		// action or extras can be checked.
		start.findViewById(button).performClick();
		Intent asked = shadowOf(start).getNextStartedActivity();
		shadowOf(start).receiveResult(asked, resultCode, result);
		return asked;
	}

	@Test
	public void galleryPhotoReachesTheCropScreenAndTheEditor() throws Exception {
		Frame_Start start = Robolectric.setupActivity(Frame_Start.class);
		File photo = new File(start.getCacheDir(), "picked.jpg");
		// Halving 1200 gives 600, still above 470, and halving again gives 300, so the crop screen
		// is expected to hold 300 by 200.
		writeJpeg(photo, 1200, 800);
		Intent asked = answer(start, R.id.btnGallery, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
		assertEquals(Intent.ACTION_PICK, asked.getAction());

		Intent toCrop = shadowOf(start).getNextStartedActivity();
		assertEquals(Frame_Image_crop.class.getName(), toCrop.getComponent().getClassName());
		Frame_Image_crop crop = Robolectric.buildActivity(Frame_Image_crop.class, toCrop).setup().get();
		// halved until the longer side fits the screen height (470 px here)
		assertEquals(300, crop.bmp.getWidth());
		assertEquals(200, crop.bmp.getHeight());

		// Done is expected to put the cropped picture into Utils.bits and open the editor; the
		// crop must be narrower than the 300 px picture.
		crop.findViewById(R.id.btnDone).performClick();
		Bitmap cropped = crop.cropImageView.getCroppedImage();
		assertTrue(cropped.getWidth() < crop.bmp.getWidth());
		assertEquals(cropped.getWidth(), Utils.bits.getWidth());
		assertEquals(cropped.getHeight(), Utils.bits.getHeight());
		assertEquals(Frame_MainActivity.class.getName(),
				shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aPickedFileThatIsNoImageClosesTheCropScreen() throws Exception {
		Frame_Start start = Robolectric.setupActivity(Frame_Start.class);
		File notAPhoto = new File(start.getCacheDir(), "notes.txt");
		FileOutputStream out = new FileOutputStream(notAPhoto);
		out.write("not a picture".getBytes());
		out.close();
		// The bytes are no image, so the crop screen is expected to finish as soon as it is
		// created.
		answer(start, R.id.btnGallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAPhoto)));
		Frame_Image_crop crop = Robolectric.buildActivity(Frame_Image_crop.class,
				shadowOf(start).getNextStartedActivity()).setup().get();
		assertTrue(crop.isFinishing());
	}

	@Test
	public void cameraPhotoIsTurnedUprightAndBackReturnsHome() throws Exception {
		Frame_Start start = Robolectric.setupActivity(Frame_Start.class);
		// A Uri left over from an earlier pick, which the camera button must clear.
		Utils.selectedImageUri = Uri.parse("file:///left/over.jpg");
		start.findViewById(R.id.btnCamera).performClick();
		Intent asked = shadowOf(start).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
		assertNull(Utils.selectedImageUri);

		// the camera app writes where it was asked to, with the phone held upright
		File temp = new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// 80 wide and 40 high with ROTATE_90, so the crop screen is expected to turn it into 40 by
		// 80.
		writeJpeg(temp, 80, 40);
		ExifInterface exif = new ExifInterface(temp.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		// The result data is null, as a camera may send; only the camera extra marks the capture.
		shadowOf(start).receiveResult(asked, Activity.RESULT_OK, null);

		Frame_Image_crop crop = Robolectric.buildActivity(Frame_Image_crop.class,
				shadowOf(start).getNextStartedActivity()).setup().get();
		assertEquals(40, crop.bmp.getWidth());
		assertEquals(80, crop.bmp.getHeight());

		// The back button is expected to start Frame_Start again.
		crop.findViewById(R.id.btnback).performClick();
		assertEquals(Frame_Start.class.getName(),
				shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cancelledCaptureOpensNothing() {
		Frame_Start start = Robolectric.setupActivity(Frame_Start.class);
		// A cancelled capture returns before the crop intent is built, so no other activity is
		// started.
		answer(start, R.id.btnCamera, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void myCreationsOpensTheList() {
		Frame_Start start = Robolectric.setupActivity(Frame_Start.class);
		start.findViewById(R.id.btnCreation).performClick();
		assertEquals(Frame_Creation.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}
}
