/*
 * Robolectric tests of the start sequence from MainSplash: first and repeat launches, operator
 * name mapping, forced and optional updates, and starts with no network or an unreachable gateway.
 * Each test builds an AppRun, may edit the gateway's rows before starting, and counts gateway
 * requests by RId. A test that starts twice stops the first run and builds another, which resets
 * the app's statics while the second start still sees what the first one stored.
 */
package com.cyrenia.masterpiece_songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private AppRun run;

	@After
	public void stop() throws Exception {
		run.stop();
	}

	@Test
	public void firstStartReportsAndReachesHome() throws Exception {
		run = new AppRun();
		MainActivity main = run.start(null);
		assertNotNull(main);
		assertNotNull(run.home());
		assertTrue(run.waitFor(() -> "Airtel".equals(Constants.strOperatorName), 5000));
		assertEquals(1, run.count("CLREPORT"));
		assertTrue(run.count("UPDTCNT") > 0);
		assertTrue(run.count("VISIT") > 0);
		assertEquals(android.os.Build.BRAND, run.gateway.users.get(AppRun.IMEI));

		// A repeat launch is expected to skip CLREPORT and send a single VLDTUSR.
		run.stop();
		run = new AppRun();
		assertNotNull(run.start(null));
		assertEquals(0, run.count("CLREPORT"));
		assertEquals(1, run.count("VLDTUSR"));
	}

	@Test
	public void operatorNamesAreMapped() throws Exception {
		run = new AppRun();
		// Row 1 of the gateway data carries the operator name: TATA is expected to map to Docomo
		// and DU to no name, so Airtel is preset to show that it gets cleared.
		run.gateway.rows.get(1).put("name", "TATA");
		run.start(null);
		assertTrue(run.waitFor(() -> "Docomo".equals(Constants.strOperatorName), 5000));

		run.stop();
		run = new AppRun();
		run.gateway.rows.get(1).put("name", "DU");
		Constants.strOperatorName = "Airtel";
		run.start(null);
		assertTrue(run.waitFor(() -> Constants.strOperatorName == null, 5000));
	}

	@Test
	public void forcedUpdateStopsTheStart() throws Exception {
		run = new AppRun();
		// Row 0 carries the version: code 99 with force 1 is expected to hold the start on
		// MainSplash, so start gives null; without force the start goes on.
		run.gateway.rows.get(0).put("versioncode", "99");
		run.gateway.rows.get(0).put("force", "1");
		assertNull(run.start(null));
		assertTrue(Constants.isForceAppUpdateAvailble);
		assertTrue(run.current instanceof MainSplash);
	}

	@Test
	public void newerVersionNotForcedGoesOn() throws Exception {
		run = new AppRun();
		run.gateway.rows.get(0).put("versioncode", "99");
		assertNotNull(run.start(null));
	}

	@Test
	public void offlineStartListsFromTheDatabase() throws Exception {
		run = new AppRun();
		run.startHome();
		run.stop();
		run = new AppRun();
		// After one online run has stored the lists, an offline start is expected to show them
		// from the database with a toast and send no VISIT.
		run.network(false);
		MainActivity main = run.start(null);
		assertNotNull(main);
		assertEquals("Please check your internet connection...", ShadowToast.getTextOfLatestToast());
		assertEquals("Top Songs", Constants.astrListTitle[0][Constants.LIST_TITLE]);
		assertEquals(3, HomeFragment.lv_SongList.getAdapter().getCount());
		assertEquals(0, run.count("VISIT"));
	}

	@Test
	public void offlineWithEmptyDatabaseCloses() throws Exception {
		run = new AppRun();
		run.network(false);
		// With the network off and nothing stored, the splash is expected to finish without a
		// single gateway request.
		run.current = org.robolectric.Robolectric.buildActivity(MainSplash.class).setup().get();
		assertTrue(run.waitFor(() -> run.current.isFinishing(), 5000));
		assertTrue(run.gateway.log.isEmpty());
	}

	@Test
	public void gatewayDownShowsServerError() throws Exception {
		run = new AppRun();
		// Set after the constructor, this overrides the gateway address with port 1, so requests
		// fail and the app is expected to go offline with the server error toast.
		System.setProperty("gateway.host", "127.0.0.1:1");
		run.current = org.robolectric.Robolectric.buildActivity(MainSplash.class).setup().get();
		assertTrue(run.waitFor(() -> Constants.bOffline, 10000));
		assertEquals("The server can not be reached. Please try again later.", ShadowToast.getTextOfLatestToast());
		assertFalse(Constants.isForceAppUpdateAvailble);
	}
}
