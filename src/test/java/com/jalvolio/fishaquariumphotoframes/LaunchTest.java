package com.jalvolio.fishaquariumphotoframes;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jalvolio.callcounterdemo.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherOpensThroughTheApplication() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof PreferenceManager);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.jalvolio.fishaquariumphotoframes");
		Activity start = Robolectric.buildActivity(Frame_Start.class, launch).setup().get();
		assertNotNull(start.findViewById(R.id.btnGallery));
		assertNotNull(start.findViewById(R.id.btnCamera));
		assertNotNull(start.findViewById(R.id.btnCreation));
	}
}
