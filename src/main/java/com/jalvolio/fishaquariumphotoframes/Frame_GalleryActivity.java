/*
 * Shows a grid of frame thumbnails from two sources and returns the user's pick to the calling
 * activity. The two sources are the frames bundled under the assets folder "frame" and the
 * subfolders of the app's private "frame" directory. onCreate fills frameList with the asset
 * entries first, through getAssetPhotoArtName, then the local entries, and only then sets up the
 * shared ImageLoader and the adapter that copies the list. A grid tap calls back into
 * itemClickOnGrid, which puts either the asset index or the local folder path in the result
 * intent. The back button, the close button and a frame pick each finish the activity and then
 * show the interstitial if it has loaded.
 */
package com.jalvolio.fishaquariumphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Gallery activity listing the available frames to choose from.
 */
public class Frame_GalleryActivity extends Activity {

	Frame_ImageAdapter adapter;
	GridView pipgridview;
	TextView text;
	ImageLoader imgLoader;
	ImageButton btnBack;
	String[] frameAssetData;
	InterstitialAd entryInterstitialAd;
	private Typeface typeFace;
	/**
	 * Asset frames are added first and local frames after, so an index below
	 * frameAssetData.length always refers to an asset frame.
	 */
	ArrayList<FrameModel> frameList = new ArrayList<FrameModel>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_activity_gallery_layout);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The interstitial is requested at once, so it has the whole life of this screen to load;
		// each exit checks isLoaded and skips the ad otherwise.
		entryInterstitialAd = new InterstitialAd(this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		AdRequest adRequest = new AdRequest.Builder().build();
		entryInterstitialAd.loadAd(adRequest);

			// banner ad
			AdView banAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest1 = new AdRequest.Builder().build();
			banAdView.loadAd(adRequest1);

		findById();
		
		typeFace = Typeface.createFromAsset(getAssets(), "fonts/BEBAS__.ttf");
		
		text.setTypeface(typeFace);
		
		getAssetPhotoArtName();

		// Each subfolder of files/frame is one local frame, shown by its thumb.jpg. listFiles
		// gives null if the folder cannot be read, and the check below turns that into no local
		// entries.
		File root = new File(getFilesDir() + "/frame");
		if (!root.exists())
			root.mkdirs();
		File[] localList = root.listFiles();
		if (localList != null) {
			for (File path : localList) {
				frameList.add(new FrameModel("file://"+path.getAbsolutePath() + "/thumb.jpg", true));
		
			}
		}
		// The loader must be set up before the adapter is built, because the adapter keeps this
		// instance and calls displayImage on it for each cell.
		initImageLoader();
		adapter = new Frame_ImageAdapter(this, frameList, imgLoader);
		pipgridview.setAdapter(adapter);
	}

	void getAssetPhotoArtName() {
		try {
			// If listing fails, frameAssetData stays null and the loop below throws, so the
			// gallery cannot open.
			frameAssetData = getAssets().list("frame");
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < frameAssetData.length; i++) {
			// The stored name gets the "frame/" prefix, so later readers of frameAssetData see
			// asset-relative paths, not bare names.
			frameAssetData[i] = "frame/" + frameAssetData[i];
			frameList.add(new FrameModel("assets://" + frameAssetData[i], true));
		}
	}

	private void initImageLoader() {
		// RGB_565 uses 2 bytes per pixel instead of 4. These are only defaults: the adapter passes
		// its own options to each displayImage call.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(400)).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(defaultOptions).build();
		imgLoader = ImageLoader.getInstance();
		// The shared singleton is re-initialised every time this screen is created.
		imgLoader.destroy();
		imgLoader.init(config);
	}

	/**
	 * Rounds dp times screen density, so 16 dp at density 1.5 gives 24 px and at 2.0 gives 32 px.
	 */
	public int dpToPx(int dp) {
		float density = getApplicationContext().getResources()
				.getDisplayMetrics().density;
		return Math.round(dp * density);
	}

	void findById() {
		pipgridview = (GridView) findViewById(R.id.PipGrid);
		text = (TextView) findViewById(R.id.txt_frame_title);
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		Button closepopup = (Button) findViewById(R.id.btnClose);
		closepopup.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
				if (entryInterstitialAd.isLoaded()) {
	                entryInterstitialAd.show();
	            } 
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		finish();
		System.gc();
		if (entryInterstitialAd.isLoaded()) {
            entryInterstitialAd.show();
        } 
	}

	@Override
	protected void onStop() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		System.gc();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (imgLoader != null) {
			// Both caches are emptied on each destroy, so thumbnails are decoded again the next
			// time the gallery opens.
			imgLoader.clearDiscCache();
			imgLoader.clearMemoryCache();
		}
		super.onDestroy();
	}

	public void itemClickOnGrid(int position) {
		FrameModel item = frameList.get(position);
		File f = new File(item.FramePath.substring(7));
		if (!item.IsAvailable)
			return;
		Intent it = new Intent();
		// Asset entries take indexes 0 to frameAssetData.length-1, so position is also the index
		// into the asset list, which the caller receives as "position".
		if (position < frameAssetData.length) {
			// asset data
			it.putExtra("fromAsset", true);			
			it.putExtra("position", position);
		} else {
			// external data
			it.putExtra("dirPath", f.getParentFile().getAbsolutePath());
		}
		setResult(RESULT_OK, it);
		finish();
		if (entryInterstitialAd.isLoaded()) {
            entryInterstitialAd.show();
        } 
	}
	

}
