package com.jalvolio.fishaquariumphotoframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes photos downsampled to the screen and turned upright from their EXIF orientation.
 */
public class Frame_BitmapComp {

	/**
	 * Decodes the image behind the Uri with its longer side not above maxSize (halved until it
	 * fits), turned upright.
	 */
	public static Bitmap getCorrectlyOrientedImage(Context context, Uri photoUri, int maxSize)
			throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass only reads the size into outWidth and outHeight. It uses up the stream,
		// so each later pass opens the Uri again.
		options.inJustDecodeBounds = true;
		InputStream is = context.getContentResolver().openInputStream(photoUri);
		BitmapFactory.decodeStream(is, null, options);
		is.close();
		int longer = Math.max(options.outWidth, options.outHeight);
		// Powers of two only. For example, a longer side of 1200 with maxSize 470 steps to 2 (600,
		// still too big) and then 4 (300), as the photo flow test expects.
		options.inSampleSize = 1;
		// maxSize must be positive. With zero or less the doubling never gets the quotient down to
		// it.
		while (longer / options.inSampleSize > maxSize) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		is = context.getContentResolver().openInputStream(photoUri);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
		is.close();
		is = context.getContentResolver().openInputStream(photoUri);
		// EXIF is read from a third stream because decoding consumed the second one.
		int orientation = new ExifInterface(is).getAttributeInt(
				ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		is.close();
		return rotate(bitmap, orientation);
	}

	/**
	 * Decodes the file halved while it stays at least as large as the screen (height, width).
	 */
	public static Bitmap decodeFile(File f, int screenHeight, int screenWidth) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getPath(), options);
		options.inSampleSize = 1;
		// Stops before either side would drop below the screen. For example, 1200x800 on a 470x300
		// screen gives 2 (600x400), because 4 would leave 300 under 470.
		while (options.outHeight / (options.inSampleSize * 2) >= screenHeight
				&& options.outWidth / (options.inSampleSize * 2) >= screenWidth) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(f.getPath(), options);
	}

	/**
	 * Returns the bitmap turned by the file's EXIF orientation, unchanged when it has none.
	 */
	public static Bitmap adjustImageOrientation(File f, Bitmap bitmap) throws IOException {
		int orientation = new ExifInterface(f.getPath()).getAttributeInt(
				ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		return rotate(bitmap, orientation);
	}

	/**
	 * Only the three rotation values turn the bitmap. The normal value, the mirrored values and
	 * unknown values return the same object unchanged. At 90 or 270 the sides swap, so 80x40
	 * becomes 40x80.
	 */
	private static Bitmap rotate(Bitmap bitmap, int orientation) {
		int degrees;
		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			degrees = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			degrees = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			degrees = 270;
			break;
		default:
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// Filtering smooths the pixels after rotation.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
				true);
	}
}
