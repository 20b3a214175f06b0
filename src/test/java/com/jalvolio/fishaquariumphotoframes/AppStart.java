package com.jalvolio.fishaquariumphotoframes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.jalvolio.callcounterdemo.PreferenceManager;
import com.sun.net.httpserver.HttpServer;

import adservice.AdManagementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric, its host here (not a test; the test run leaves it out):
 * mvn -B test -Dtest=AppStart
 * The ad-management stand-in answers the ad parameters through the proxy setting; the home
 * screen is written to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		HttpServer adService = AdManagementServer.start(0, "2", "1", "1");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(adService.getAddress().getPort()));
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity shown = Robolectric.buildActivity(Frame_Start.class, launch).setup().get();
		// the ad parameters arrive from the background task
		for (int i = 0; i < 100 && PreferenceManager.getFixParam1() == 0; i++) {
			// With no executor override the fetch runs on a background thread. This waits up to
			// 100 × 50 ms, about 5 s, for the first parameter to leave 0.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The proxy properties stay set. This class is only run on its own.
		adService.stop(0);

		View screen = shown.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		// The decor view has a size only after setup(). Robolectric's default display supplies it.
		screen.draw(new Canvas(shot));
		// The path is relative to the working directory, which is the build's base folder under
		// Maven.
		FileOutputStream out = new FileOutputStream("target/start.png");
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Showing " + shown.getClass().getSimpleName() + " (target/start.png); ad parameters "
				+ PreferenceManager.getFixParam1() + ", " + PreferenceManager.getFixParam2() + ", "
				+ PreferenceManager.getFixVariant());
	}
}
