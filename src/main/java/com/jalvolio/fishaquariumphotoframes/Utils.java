package com.jalvolio.fishaquariumphotoframes;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Shared static state handed from the home screen to the crop screen and on to the editor.
 */
public class Utils {

	public static String camera;
	public static Uri selectedImageUri;
	/**
	 * The crop screen fills this in. The editor shows it and saves it.
	 */
	public static Bitmap bits;
	public static int h;
	public static int w;

}
