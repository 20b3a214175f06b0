package com.jalvolio.fishaquariumphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Frame editor: the picture from the crop screen (Utils.bits) under a frame, which
 * Frame_GalleryActivity chooses; save writes the framed picture and opens the share screen.
 */
public class Frame_MainActivity extends Activity {

	/**
	 * Request code that onActivityResult matches against. Other results are ignored.
	 */
	static final int CHOOSE_FRAME = 1;

	ImageView ivPhoto;
	ImageView ivFrame;
	Bitmap frame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_main);
		ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
		ivFrame = (ImageView) findViewById(R.id.ivFrame);
		// Utils.bits must be set before this screen starts. save() also takes the output size from
		// it.
		ivPhoto.setImageBitmap(Utils.bits);
		// The first asset frame is the default. If listing or decoding fails it is null, and
		// saving then writes the picture with no frame.
		setFrame(getAssetFrame(0));

		findViewById(R.id.btnFrame).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Frame_MainActivity.this,
						Frame_GalleryActivity.class), CHOOSE_FRAME);
			}
		});
		findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != CHOOSE_FRAME || resultCode != RESULT_OK) {
			return;
		}
		// Asset frames come back by their index in the gallery, local frames by their folder.
		if (data.getBooleanExtra("fromAsset", false)) {
			// A missing position falls back to the first asset frame.
			setFrame(getAssetFrame(data.getIntExtra("position", 0)));
		} else {
			// A missing or undecodable frame.png gives null, which clears the frame.
			setFrame(BitmapFactory.decodeFile(data.getStringExtra("dirPath") + "/frame.png"));
		}
	}

	/**
	 * The asset frame at the position in the list Frame_GalleryActivity shows.
	 */
	Bitmap getAssetFrame(int position) {
		try {
			// The index only matches the gallery if both screens list the same folder in the same
			// order. An index past the end throws, and only IOException is caught.
			String[] names = getAssets().list("frame");
			InputStream is = getAssets().open("frame/" + names[position]);
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	void setFrame(Bitmap bitmap) {
		frame = bitmap;
		ivFrame.setImageBitmap(bitmap);
	}

	/**
	 * Draws the frame stretched over the picture and writes the result as a JPEG named by the
	 * current time, so that My creations lists the newest first.
	 */
	void save() {
		Bitmap framed = Bitmap.createBitmap(Utils.bits.getWidth(), Utils.bits.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(framed);
		canvas.drawBitmap(Utils.bits, 0, 0, null);
		// A null frame saves the picture alone.
		if (frame != null) {
			// A null source rectangle takes the whole frame and stretches it to the picture's
			// size, whatever its aspect ratio.
			canvas.drawBitmap(frame, null, new Rect(0, 0, framed.getWidth(), framed.getHeight()),
					null);
		}
		File dir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Written at full quality. Transparency is lost in JPEG, but the result is already
			// opaque because the picture is drawn first.
			framed.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			// If the write fails, the share screen does not open.
			return;
		}
		Intent share = new Intent(this, Frame_ShareImageActivity.class);
		share.putExtra("ImagePath", file.getPath());
		startActivity(share);
	}
}
