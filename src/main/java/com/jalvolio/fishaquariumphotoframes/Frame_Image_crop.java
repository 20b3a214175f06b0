/*
 * Loads one photo, lets the user crop it, and passes the result on through the static fields of
 * Utils. The image comes from Utils.selectedImageUri if that is set, otherwise from a temp.jpg
 * file. It is made into a mutable ARGB_8888 copy before it goes into the crop view. The buttons
 * store the cropped bitmap in Utils.bits, or the whole bitmap for txtSkip in the main flow, and
 * then open Frame_MainActivity or finish. The isFromMain extra decides whether the next screen is
 * started here or the caller takes over.
 */
package com.jalvolio.fishaquariumphotoframes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;

import java.io.File;

public class Frame_Image_crop extends Activity {

	ImageButton skip,txtSkip;
	ImageView btnBack;
	Button btnDone;
	CropImageView cropImageView;
	Uri selectedImageUri;
	int screenWidth;
	int screenHeight;
	String ImagePath;
	ImageView imgdummy;
	TextView text;
	private Typeface typeFace;
	Bitmap bmp;
	private File mFileTemp;

	Boolean isFromMain = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.frame_crop_act);
		findById();
		
		typeFace = Typeface.createFromAsset(getAssets(), "fonts/BEBAS__.ttf");
		
		text.setTypeface(typeFace);
		DisplayMetrics metrics = getApplicationContext().getResources()
				.getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		isFromMain = getIntent().getBooleanExtra("isFromMain", false);
		Utils.camera = getIntent().getStringExtra("camera");

		if (Utils.selectedImageUri != null) {
			selectedImageUri = Utils.selectedImageUri;

			try {
				bmp = Frame_BitmapComp.getCorrectlyOrientedImage(
						getApplicationContext(), selectedImageUri,
						screenHeight);
				bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			String state = Environment.getExternalStorageState();
			// temp.jpg is read from external storage when it is mounted, else from the app's files
			// folder; both branches use the same name.
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				mFileTemp = new File(Environment.getExternalStorageDirectory(),
						"temp.jpg");
			} else {
				mFileTemp = new File(getFilesDir(), "temp.jpg");
			}
			
			// Any exception is caught and printed, leaving bmp at whatever it last held. A failure
			// in the first decode therefore leaves it null, and the activity finishes below.
			try {
				bmp = Frame_BitmapComp.decodeFile(mFileTemp,screenHeight,screenWidth);
			
				bmp = Frame_BitmapComp.adjustImageOrientation(mFileTemp, bmp);
				bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		cropImageView.setImageBitmap(bmp);

		super.onCreate(savedInstanceState);

		// Nothing could be decoded: back to the screen that opened this one.
		if (bmp == null)
			finish();
	}

	@Override
	public void onBackPressed() {
		// From the main flow, back opens Frame_Start with CLEAR_TOP, so activities above an
		// existing Frame_Start are closed; otherwise back only finishes.
		if (isFromMain) {
			finish();
			Intent newIntent = new Intent(Frame_Image_crop.this,
					Frame_Start.class);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(newIntent);
		} else {			
			finish();
		}
	}

	void findById() {

		cropImageView = (CropImageView) findViewById(R.id.cropImageView);
		imgdummy = (ImageView) findViewById(R.id.mydumy);
		cropImageView.setFixedAspectRatio(false);
		skip = (ImageButton) findViewById(R.id.skip);
		txtSkip = (ImageButton) findViewById(R.id.txtskip);
		text = (TextView) findViewById(R.id.textView1);
		final Handler handler = new Handler();
		// findById runs before onCreate sets screenWidth and screenHeight. The delayed task reads
		// the fields 500 ms later, by which time they hold the screen size.
		handler.postDelayed(new Runnable() {
			public void run() {
		cropImageView.setAspectRatio(screenWidth, screenHeight);
			}
		}, 500);
		btnDone = (Button) findViewById(R.id.btnDone);
		btnBack = (ImageView) findViewById(R.id.btnback);

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		txtSkip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// From the main flow the cropped bitmap is replaced by the whole bitmap, so this
				// button skips the crop, and Utils.h and Utils.w carry the crop view's size.
				// Otherwise only the crop is stored and the screen stays open.
				Utils.bits = cropImageView.getCroppedImage();
			
				if (isFromMain) {
					Utils.bits = bmp;
					Utils.h = cropImageView.getHeight();
					Utils.w = cropImageView.getWidth();
					Intent in = new Intent(Frame_Image_crop.this,Frame_MainActivity.class);
					startActivity(in);
					finish();
				}
			}
		});
		
		skip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Stores the crop and always opens Frame_MainActivity, whatever isFromMain says.
				Utils.bits = cropImageView.getCroppedImage();
				finish();
				Intent in = new Intent(Frame_Image_crop.this,Frame_MainActivity.class);
				startActivity(in);
				finish();
			}
		});

		btnDone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Outside the main flow the activity just finishes, leaving the crop in Utils.bits
				// for whichever screen is resumed.
				Utils.bits = cropImageView.getCroppedImage();
				if (isFromMain) {
					Utils.h = cropImageView.getHeight();
					Utils.w = cropImageView.getWidth();
					Intent in = new Intent(Frame_Image_crop.this,Frame_MainActivity.class);
					startActivity(in);
				}
				finish();
			}					
		});
	}

	@Override
	protected void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}

	/**
	 * Returns the file path from the MediaStore DATA column for the first row, or null when
	 * there is no row. The cursor is closed even if the lookup throws.
	 */
	public String getRealPathFromURI(Context context, Uri contentUri) {
		Cursor cursor = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = context.getContentResolver().query(contentUri, proj, null,
					null, null);
			if (cursor == null || cursor.getCount() == 0)
				return null;
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
}
