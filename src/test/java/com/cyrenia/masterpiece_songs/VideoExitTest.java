/*
 * Robolectric tests that drive the app's main screen through an AppRun helper, which starts it
 * before each test and stops it after. They check that the video button shows the YouTube view
 * with the first row's video and that tapping another row switches and plays it. They also check
 * that a missing network or player each give a toast instead, and that back leads through an exit
 * screen that closes after a delay. Player state is read from the static field
 * YTOnInitializedListener.youTubePlayer.
 */
package com.cyrenia.masterpiece_songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;

import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoExitTest {
	private AppRun run;
	private MainActivity main;

	@Before
	public void startHome() throws Exception {
		run = new AppRun();
		main = run.startHome();
	}

	@After
	public void stop() throws Exception {
		run.stop();
	}

	private static YouTubePlayerView.Player player() {
		// The cast holds only while that field holds the player handed out by
		// YouTubePlayerView.initialize; a test that nulls it leaves nothing to cast.
		return (YouTubePlayerView.Player) YTOnInitializedListener.youTubePlayer;
	}

	@Test
	public void videosShowFirstVideoThenPlayTappedRow() throws Exception {
		run.tapRow(0);
		main.findViewById(R.id.btnVideos).performClick();
		// The player is delivered by a runnable posted on the main looper, so the looper must run
		// before videoId can be read.
		run.pump(100);
		assertEquals(View.VISIBLE, MainActivity.youTubeView.getVisibility());
		assertEquals("vidRain01", player().videoId);

		run.tapRow(1);
		assertFalse(GenericOnTouchListner.mediaPlayer.isPlaying());
		assertEquals("vidCity02", player().videoId);
		assertTrue(player().playing);
		// The report must be an UPDTCNT request carrying m::p6=3 and the tapped row's title, and
		// it is awaited with waitFor rather than asserted at once.
		assertTrue(run.waitFor(() -> run.gateway.log.stream().anyMatch(line -> line.startsWith("UPDTCNT ")
				&& line.contains("m::p6=3") && line.contains("City Lights")), 5000));
	}

	@Test
	public void videoNeedsNetworkAndPlayer() throws Exception {
		main.findViewById(R.id.btnVideos).performClick();
		run.pump(100);
		run.network(false);
		run.tapRow(1);
		// An offline tap leaves the first video loaded.
		assertEquals("vidRain01", player().videoId);
		assertEquals("No network connection. Please check your internet connection.", ShadowToast.getTextOfLatestToast());

		run.network(true);
		// Clearing the static player makes the next tap take the internal-error path.
		YTOnInitializedListener.youTubePlayer = null;
		run.tapRow(1);
		assertEquals("Can not start video due to internal error", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backClosesThroughExitScreen() throws Exception {
		main.onBackPressed();
		assertTrue(main.isFinishing());
		LoadExitInter_Ad exit = (LoadExitInter_Ad) run.follow();
		ProgressDialog closing = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Closing the app....", shadowOf(closing).getMessage().toString());
		// Ten units close the first ad, but the screen stays open until the longer pump.
		run.pump(10);
		assertTrue(exit.bFirstAdClosed);
		assertFalse(exit.isFinishing());
		run.pump(3000);
		assertTrue(exit.isFinishing());
		assertFalse(closing.isShowing());

		// A fresh exit screen finishes straight away on back.
		LoadExitInter_Ad second = Robolectric.buildActivity(LoadExitInter_Ad.class).setup().get();
		second.onBackPressed();
		assertTrue(second.isFinishing());
	}
}
