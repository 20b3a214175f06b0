/*
 * Shows the picture at the path given as the ImagePath extra and, on the share button, offers it
 * as an image/jpeg to other apps through the system chooser. The path is kept in a field so the
 * click listener can build the file Uri later.
 */
package com.jalvolio.fishaquariumphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows a saved picture, given as the extra ImagePath, and shares it.
 */
public class Frame_ShareImageActivity extends Activity {

	String imagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_share);
		imagePath = getIntent().getStringExtra("ImagePath");
		ImageView image = (ImageView) findViewById(R.id.ivShare);
		image.setImageBitmap(BitmapFactory.decodeFile(imagePath));

		findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/jpeg");
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
				// createChooser wraps the send intent, so the user picks the receiving app each
				// time; the inner intent travels as EXTRA_INTENT.
				startActivity(Intent.createChooser(share, "Share"));
			}
		});
	}
}
