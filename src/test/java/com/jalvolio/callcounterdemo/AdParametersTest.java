/*
 * Checks how GetImageBanner stores the values a local HTTP server answers, and how
 * ParamCounter.counterCal steps through them. Each test runs async tasks inline and points the
 * standard http.proxyHost and http.proxyPort properties at the server, so the app's request
 * reaches it. Afterwards the server stops and the proxy properties are cleared, so later tests see
 * no proxy.
 */
package com.jalvolio.callcounterdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import adservice.AdManagementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Ad parameters fetched by GetImageBanner, and the call counter that answers from them. */
@RunWith(RobolectricTestRunner.class)
public class AdParametersTest {

	HttpServer adService;

	@Before
	public void adServiceBehindTheProxy() throws Exception {
		// AsyncTask work runs on the calling thread, so execute() finishes its background part
		// before returning.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		adService = AdManagementServer.start(0, "2", "1", "1");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(adService.getAddress().getPort()));
	}

	@After
	public void stop() {
		adService.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	static void fetch() {
		new GetImageBanner(RuntimeEnvironment.getApplication()).execute();
		// Idling the main looper delivers the task's result step, so the stored values are in
		// place when fetch returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void newPairResetsTheCountersTheSamePairKeepsThemAFailedCallChangesNothing() {
		PreferenceManager.setVarV1(5);
		PreferenceManager.setVReset(false);
		fetch();
		assertEquals(2, PreferenceManager.getFixParam1());
		assertEquals(1, PreferenceManager.getFixParam2());
		assertEquals(1, PreferenceManager.getFixVariant());
		assertEquals(2, PreferenceManager.getVarParam1());
		assertEquals(1, PreferenceManager.getVarParam2());
		assertEquals(0, PreferenceManager.getVarV1());
		assertEquals(true, PreferenceManager.getVReset());

		PreferenceManager.setVarV1(1);
		fetch();
		assertEquals(1, PreferenceManager.getVarV1());

		adService.stop(0);
		PreferenceManager.setFixParam1(7);
		fetch();
		assertEquals(7, PreferenceManager.getFixParam1());
		assertEquals(1, PreferenceManager.getVarV1());
	}

	@Test
	public void aShortOrNonNumericAnswerChangesNothing() throws Exception {
		// One answer too short and one with a non-numeric third value; after either, FixParam1
		// must still be 0.
		for (String[] answer : new String[][] { { "3", "4" }, { "3", "4", "many" } }) {
			adService.stop(0);
			adService = AdManagementServer.start(0, answer);
			System.setProperty("http.proxyPort", String.valueOf(adService.getAddress().getPort()));
			fetch();
			assertEquals(0, PreferenceManager.getFixParam1());
		}
	}

	/** counterCal called as a caller would, with the stored values. */
	static String next() {
		return ParamCounter.counterCal(PreferenceManager.getVarV1(), PreferenceManager.getVarV2(),
				PreferenceManager.getVarParam1(), PreferenceManager.getVarParam2(),
				PreferenceManager.getFixPriority(), PreferenceManager.getFixVariant(),
				PreferenceManager.getVReset());
	}

	@Test
	public void counterAnswersAThenBAndShiftsTheLimitsAtTheEndOfACycle() {
		fetch();
		assertEquals("a", next());
		assertEquals("a", next());
		assertEquals("b", next());
		assertEquals(1, PreferenceManager.getVarParam1());
		assertEquals(2, PreferenceManager.getVarParam2());
		assertEquals(0, PreferenceManager.getVarV1());
		assertEquals(0, PreferenceManager.getVarV2());
	}

	@Test
	public void shiftBelowZeroClearsVresetAndKeepsTheLimits() {
		fetch();
		PreferenceManager.setVarParam1(0);
		PreferenceManager.setVarParam2(3);
		assertEquals("b", next());
		assertEquals("b", next());
		assertEquals("b", next());
		assertFalse(PreferenceManager.getVReset());
		assertEquals(0, PreferenceManager.getVarParam1());
		assertEquals(3, PreferenceManager.getVarParam2());
	}
}
