/*
 * Checks that the application object is a PreferenceManager and that the package's launcher intent
 * opens Frame_Start. Starting that screen against a local HTTP server, reached through the proxy
 * properties with async tasks run inline, must store the value 2 as FixParam1. The finally block
 * stops the server and clears the proxy, so other tests do not inherit them.
 */
package com.jalvolio.fishaquariumphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalvolio.callcounterdemo.PreferenceManager;
import com.sun.net.httpserver.HttpServer;

import adservice.AdManagementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherOpensThroughTheApplicationAndFetchesTheAdParameters() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof PreferenceManager);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.jalvolio.fishaquariumphotoframes");
		assertEquals(Frame_Start.class.getName(), launch.getComponent().getClassName());

		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		HttpServer adService = AdManagementServer.start(0, "2", "1", "1");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(adService.getAddress().getPort()));
		try {
			Activity start = Robolectric.buildActivity(Frame_Start.class, launch).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			// The three home-screen buttons exist once onCreate has set the layout.
			assertNotNull(start.findViewById(R.id.btnGallery));
			assertNotNull(start.findViewById(R.id.btnCamera));
			assertNotNull(start.findViewById(R.id.btnCreation));
			// 2 is the first of the three values the server was started with.
			assertEquals(2, PreferenceManager.getFixParam1());
		} finally {
			adService.stop(0);
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}
}
