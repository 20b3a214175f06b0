/*
 * Application subclass that sets up the shared image loader at start-up and opens the private
 * "cdemo" preferences. The preferences and their editor are kept in static fields, so other
 * classes read and write the counter values through static getters and setters. These accessors
 * need onCreate to have run first, because until then both fields are null and any call throws
 * NullPointerException. Each setter commits at once.
 */
package com.jalvolio.callcounterdemo;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.IOException;

public class PreferenceManager extends Application {
	
	static SharedPreferences preferences;
	static SharedPreferences.Editor prefEditor;
	
	@Override
	public void onCreate() {
		super.onCreate();
	
	    // The loader is set up before the preferences, and an IOException from createPreference is
	    // swallowed.
	    PreferenceManager.initImageLoader(getApplicationContext());
	    try {
	    	createPreference();
		} catch (IOException e) {}
	}
	
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		// NORM_PRIORITY - 2 equals 3, so loading threads run below normal priority.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
		// LIFO loads the most recently requested image first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();

		// Frame_Creation later destroys this singleton's setup and initialises it again with its
		// own configuration.
		ImageLoader.getInstance().init(config.build());
	}
	
	//Method to Create Application Preference
	private void createPreference() throws IOException 
	{
        // MODE_PRIVATE limits the file to this app. The editor made here is reused by every
        // setter.
        preferences = getSharedPreferences("cdemo", MODE_PRIVATE);
	    prefEditor = preferences.edit();
	    prefEditor.commit();
	}
	 
	@Override
	public void onTerminate() 
	{
	    super.onTerminate();
	}
	
	public static int getFixParam1() {
		// Unset keys read as 0, except fixvariant, which defaults to 1, and vreset, which defaults
		// to true.
		return preferences.getInt("fixparam1", 0);
	}
	public static void setFixParam1(int param) {
		prefEditor.putInt("fixparam1", param);
		// commit writes synchronously on the caller's thread before returning.
		prefEditor.commit();
	}
	
	public static int getFixParam2() {
		return preferences.getInt("fixparam2", 0);
	}
	public static void setFixParam2(int param) {
		prefEditor.putInt("fixparam2", param);
		prefEditor.commit();
	}
	
	public static int getFixVariant() {
		// Defaults to 1, not 0, when never stored.
		return preferences.getInt("fixvariant", 1);
	}
	public static void setFixVariant(int param) {
		prefEditor.putInt("fixvariant", param);
		prefEditor.commit();
	}
	
	public static int getFixPriority() {
		return preferences.getInt("fixpriority", 0);
	}
	public static void setFixPriority(int param) {
		prefEditor.putInt("fixpriority", param);
		prefEditor.commit();
	}
	
	public static int getVarParam1() {
		return preferences.getInt("varparam1", 0);
	}
	public static void setVarParam1(int param) {
		prefEditor.putInt("varparam1", param);
		prefEditor.commit();
	}
	
	public static int getVarParam2() {
		return preferences.getInt("varparam2", 0);
	}
	public static void setVarParam2(int param) {
		prefEditor.putInt("varparam2", param);
		prefEditor.commit();
	}
	
	public static int getVarV1() {
		return preferences.getInt("var1", 0);
	}
	public static void setVarV1(int param) {
		prefEditor.putInt("var1", param);
		prefEditor.commit();
	}
	
	public static int getVarV2() {
		return preferences.getInt("var2", 0);
	}
	public static void setVarV2(int param) {
		prefEditor.putInt("var2", param);
		prefEditor.commit();
	}
	
	public static boolean getVReset() {
		// Defaults to true, so a fresh install starts with the reset flag on.
		return preferences.getBoolean("vreset", true);
	}
	public static void setVReset(boolean param) {
		prefEditor.putBoolean("vreset", param);
		prefEditor.commit();
	}
}
