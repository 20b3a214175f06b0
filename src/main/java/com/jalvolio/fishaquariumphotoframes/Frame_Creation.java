/*
 * Shows the user's saved .jpg creations in a grid. onCreate loads a banner ad and an interstitial
 * ad, picks a temp file location, re-initialises the shared ImageLoader and starts LoadImageList.
 * LoadImageList lists the app-named folder on external storage on a worker thread, sorts the paths
 * in reverse order and hands them with the loader to Frame_CreationAdapter. The on-screen back
 * button and the system back key both finish this screen, return to Frame_Start and show the
 * interstitial if it has loaded.
 */
package com.jalvolio.fishaquariumphotoframes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import java.util.ArrayList;
import java.util.Collections;

public class Frame_Creation extends Activity
{
	Context ctx;
	private Typeface typeFace;
	GridView lvImageList;
	ArrayList<String> imgList;
	ImageLoader imgLoader ;
	Uri selectedImageUri;
	TextView text;
	ImageButton btnBack;
	InterstitialAd entryInterstitialAd;
	Bitmap OrientationImage;
	/**
	 * Set in onCreate: on external storage when it is mounted, otherwise in the app's internal
	 * files directory.
	 */
	public static File mFileTemp;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_my_creation);
		
		//Initializing the Ads.
		entryInterstitialAd = new InterstitialAd(this);
		// Loaded at once so the ad can be ready by the time the user leaves this screen.
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial)); // Set Entry Interstitial Ad ID
		AdRequest adRequest = new AdRequest.Builder().build();
		entryInterstitialAd.loadAd(adRequest);
		AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest1);
		
		// Keeps the screen on while this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Runs before LoadImageList starts, so imgLoader is set when onPostExecute passes it to
		// the adapter.
		initImageLoader();
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) 
        {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        }
        else 
        {
            mFileTemp = new File(getFilesDir(), "temp_photo.jpg");
        }
        
        // Must be set before execute below, because onPreExecute runs inside execute and builds
        // its dialog from ctx.
        ctx=Frame_Creation.this;
        text=(TextView)findViewById(R.id.txt_frame_title);
        typeFace = Typeface.createFromAsset(getAssets(), "fonts/BEBAS__.ttf");
		text.setTypeface(typeFace);
        lvImageList = (GridView)findViewById(R.id.lvImageList);
		
		new LoadImageList().execute();
		
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				finish();
			    Intent newIntent = new Intent(Frame_Creation.this, Frame_Start.class);
			    // CLEAR_TOP brings an existing Frame_Start to the front and removes activities
			    // above it.
			    newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    startActivity(newIntent);
			    //Show the Interstitial Advertisement.
				if (entryInterstitialAd.isLoaded()) 
				{
					entryInterstitialAd.show();
				}
			}
		});
	}
	
	class LoadImageList extends AsyncTask<Void, Void, Boolean> 
	{
		Frame_CreationAdapter imageadapter;
		Cursor ecursor = null;
		private ProgressDialog pd = null;
		 
  	    @Override
		protected void onPreExecute() 
		{
		    // No dialog is made while finishing; pd then stays null, which onPostExecute checks.
		    if(!isFinishing()) 
		    {
		    	pd = new ProgressDialog(ctx); 
		        pd.setMessage("Loading...");
		        pd.setCancelable(false);
		        pd.setCanceledOnTouchOutside(true);
  	      		pd.show();
		    }
		}
		 
		@Override
		protected Boolean doInBackground(Void... arg0) 
		{		
			// The folder is the external storage root plus the app_name string.
			String path = Environment.getExternalStorageDirectory().getPath() + "/"
		            + getResources().getString(R.string.app_name);

		    // Directory path to store the captured frame images in SD card
		    imgList = new ArrayList<String>();
		    File directory = new File(path);
		    if (directory.exists()) 
		    {
		    	String[] fileList = directory.list();
		    	// list() returns null when the path is not a readable directory.
		    	if (fileList != null)
		    	{
		        for (String file : fileList) 
		        {
		        	File imageFile = new File(directory.getPath() + "/" + file);
		            // Matches the name's ending exactly, so "a.jpg" counts but "a.JPG" and
		            // "a.jpeg" do not.
		            if(imageFile.getName().endsWith("jpg"))
		            {
		            	imgList.add(imageFile.getPath());
		            }
		        }
		    	}
		        // Reverse string order of the full paths; in one folder "img_2.jpg" comes before
		        // "img_10.jpg" because '2' sorts above '1'.
		        Collections.sort(imgList, Collections.reverseOrder());
		        Log.d("test","image Adapter");
			}
	  		// Always true; a missing folder leaves imgList empty and the grid blank.
	  		return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) 
		{
			if (pd != null && pd.isShowing()) 
	        {
				pd.dismiss();
	        }
	      	// The adapter keeps its own copy of imgList.
	      	imageadapter=new Frame_CreationAdapter(Frame_Creation.this,imgList,imgLoader);
	      	lvImageList.setAdapter(imageadapter);
		}
	}
	
	/**
	 * Builds a configuration with a weak memory cache and default options of in-memory and disk
	 * caching, RGB_565 bitmaps and a 400 ms fade-in.
	 */
	private void initImageLoader() 
	{
		Log.d("test","init image loader");
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		    .cacheInMemory()
		    .cacheOnDisc()
		    .bitmapConfig(Bitmap.Config.RGB_565)
		    .displayer(new FadeInBitmapDisplayer(400))
		    .build();

		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration
		    .Builder(getApplicationContext())
		    .memoryCache(new WeakMemoryCache())
		    .defaultDisplayImageOptions(options)
		    .build();

		imgLoader=ImageLoader.getInstance();
		// destroy clears the configuration set in PreferenceManager so that init applies this one
		// instead.
		imgLoader.destroy();
		imgLoader.init(configuration);
		Log.d("test","init image loader 1");
	}
	
	//============================== Check Package Exist or Not ====================================
	private boolean checkPackageExist(String packagename) 
		{
			PackageManager pm = getPackageManager();
	        boolean app_installed = false;
	        try 
	        {
	            // getPackageInfo throws when the package is not installed; any exception gives
	            // false.
	            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
	        	app_installed = true;
	        } 
	        catch (Exception e)
	        {
	        	app_installed = false;
	        }
	        return app_installed;
		}
	//=====================================Back Key Pressed Event================================================
	@Override
	public void onBackPressed() 
	{
		// Same exit path as the back button: finish, return to Frame_Start, then the interstitial
		// if loaded.
		finish();
	    Intent newIntent = new Intent(Frame_Creation.this, Frame_Start.class);
	    newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(newIntent);
	    //Show the Interstitial Advertisement.
		if (entryInterstitialAd.isLoaded()) 
		{
			entryInterstitialAd.show();
		}	
	}
}
