/*
 * Home screen that gets a photo from the gallery picker or the camera app, then opens
 * Frame_Image_crop with isFromMain set. A picked photo travels through the shared
 * Utils.selectedImageUri, while a camera photo is written by the camera app to temp.jpg and marked
 * by the camera extra. GetImageBanner is started each time the screen is created, which the tests
 * use to fetch the ad parameters, and My creations opens Frame_Creation.
 */
package com.jalvolio.fishaquariumphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.jalvolio.callcounterdemo.GetImageBanner;

import java.io.File;

/**
 * Home screen: a photo from the gallery or the camera goes to the crop screen; my creations lists
 * the saved pictures.
 */
public class Frame_Start extends Activity {

	/**
	 * Request codes that onActivityResult uses to tell the picker's answer from the camera's.
	 */
	static final int PICK_IMAGE = 1;
	static final int CAPTURE_IMAGE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_start);
		new GetImageBanner(this).execute();

		findViewById(R.id.btnGallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, PICK_IMAGE);
			}
		});
		findViewById(R.id.btnCamera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A URI left in Utils would win over the camera file on the crop screen.
				Utils.selectedImageUri = null;
				// temp.jpg goes where Frame_Image_crop reads it.
				File temp;
				// External storage when it is mounted, otherwise the app's private files folder.
				if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
					temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
				} else {
					temp = new File(getFilesDir(), "temp.jpg");
				}
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
				startActivityForResult(intent, CAPTURE_IMAGE);
			}
		});
		findViewById(R.id.btnCreation).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Frame_Start.this, Frame_Creation.class));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or capture opens nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		Intent crop = new Intent(this, Frame_Image_crop.class);
		crop.putExtra("isFromMain", true);
		// Only the pick result is read for data; for a capture, data may be null and is never
		// touched.
		if (requestCode == PICK_IMAGE) {
			Utils.selectedImageUri = data.getData();
		} else if (requestCode == CAPTURE_IMAGE) {
			crop.putExtra("camera", "camera");
		} else {
			// An unknown request code returns before the crop screen is started.
			return;
		}
		startActivity(crop);
	}
}
