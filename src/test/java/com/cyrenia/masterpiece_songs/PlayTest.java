/*
 * Robolectric tests of playback and downloads from the home song list. Each test starts a fresh
 * AppRun on the home screen and stops it afterwards, taps rows through AppRun.tapRow, and checks
 * the shared GenericOnTouchListner.mediaPlayer, the player queue in Constants and its database
 * copy, the files written to the cache, and the toasts shown. Downloads run off the main thread,
 * so their results are awaited through the toast.
 */
package com.cyrenia.masterpiece_songs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.cyrenia.masterpiece_songs.database.DataBaseHelper;
import com.cyrenia.masterpiece_songs.database.SongTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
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

	private static String[] row(int position) {
		return (String[]) HomeFragment.lv_SongList.getAdapter().getItem(position);
	}

	/**
	 * Fails unless the player is playing, then gives the source it plays.
	 */
	private static DataSource playing() {
		assertTrue(GenericOnTouchListner.mediaPlayer.isPlaying());
		return shadowOf(GenericOnTouchListner.mediaPlayer).getDataSource();
	}

	/**
	 * Reads a file from stubs/files, the bytes a finished download must match.
	 */
	private static byte[] stubFile(String name) throws Exception {
		return Files.readAllBytes(new File("stubs/files", name).toPath());
	}

	@Test
	public void tapPlaysPausesResumesAndSwitches() throws Exception {
		// A first tap plays the row's URI from the gateway's /files/ path, shows the row's length
		// and the pause button, and queues one song.
		run.tapRow(0);
		assertEquals(DataSource.toDataSource(row(0)[Constants.SONG_URI]), playing());
		assertTrue(row(0)[Constants.SONG_URI].startsWith("http://" + System.getProperty("gateway.host") + "/files/"));
		assertEquals("3:45", ((TextView) main.findViewById(R.id.songTotalDurationLabel)).getText().toString());
		assertEquals(View.VISIBLE, MainActivity.pauseButton.getVisibility());
		assertEquals(1, Constants.player_queue.size());

		// Tapping the playing row again pauses without queuing it twice; a third tap resumes.
		run.tapRow(0);
		assertFalse(GenericOnTouchListner.mediaPlayer.isPlaying());
		assertEquals(View.VISIBLE, MainActivity.playButton.getVisibility());
		assertEquals(1, Constants.player_queue.size());
		run.tapRow(0);
		assertTrue(GenericOnTouchListner.mediaPlayer.isPlaying());

		// Another row starts its own URI and is appended, so the queue holds 2 songs, stored also
		// in the database under the PLAYER_QUEUE list id.
		run.tapRow(1);
		assertEquals(DataSource.toDataSource(row(1)[Constants.SONG_URI]), playing());
		assertEquals(2, Constants.player_queue.size());
		assertEquals(2, DataBaseHelper.getSingleTonDatabase(run.app).getSongTableDao().queryForEq("list_id", SongTable.PLAYER_QUEUE).size());
	}

	@Test
	public void playAllQueuesEveryRowAndPlaysTheFirst() throws Exception {
		// Row 2 plays first to show that Play All queues all three rows and restarts from row 0.
		run.tapRow(2);
		main.findViewById(R.id.btnPlayAll).performClick();
		assertEquals(3, Constants.player_queue.size());
		assertEquals(DataSource.toDataSource(row(0)[Constants.SONG_URI]), playing());
		assertEquals("Morning Raga", Constants.strCurrentSong_Name);
	}

	@Test
	public void downloadButtonSavesTheSongWhichThenPlaysFromItsFile() throws Exception {
		run.tapRow(0);
		MainActivity.download.performClick();
		// Once the toast appears, the saved bytes, a stored count of 1 and the gateway's count
		// record for this IMEI starting with "1," are checked.
		assertTrue(run.waitFor(() -> "1 song(s) downloaded".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertArrayEquals(stubFile("song1.mp3"), Files.readAllBytes(CommonMethods.cachedFile("downloads", row(0)[Constants.SONG_URI]).toPath()));
		assertEquals(1, CommonMethods.GetSongDownloadCount(run.app));
		assertTrue(run.gateway.counts.get(AppRun.IMEI).startsWith("1,"));

		// Switching away and back replays row 0, now from a local address on port 2000; fetching
		// that address directly must return the downloaded bytes, and its server socket must then
		// close.
		run.tapRow(1);
		run.tapRow(0);
		assertEquals(DataSource.toDataSource("http://127.0.0.1:2000/song1.mp3"), playing());
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:2000/song1.mp3").openConnection();
		assertEquals(200, connection.getResponseCode());
		try (InputStream in = connection.getInputStream()) {
			assertArrayEquals(stubFile("song1.mp3"), in.readAllBytes());
		}
		assertTrue(run.waitFor(() -> MediaPlayerServer.ms.ss.isClosed(), 3000));
	}

	@Test
	public void menuDownloadSavesTheWholeList() throws Exception {
		// Row 0 is downloaded first, so the whole-list action saves only the other two, toasting 2
		// and bringing the total to 3.
		run.tapRow(0);
		MainActivity.download.performClick();
		assertTrue(run.waitFor(() -> "1 song(s) downloaded".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertTrue(shadowOf(main).clickMenuItem(R.id.action_download_list));
		assertTrue(run.waitFor(() -> "2 song(s) downloaded".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(3, CommonMethods.GetSongDownloadCount(run.app));
		assertArrayEquals(stubFile("song3.mp3"), Files.readAllBytes(CommonMethods.cachedFile("downloads", row(2)[Constants.SONG_URI]).toPath()));
	}

	@Test
	public void offlineDownloadShowsTheNetworkAlert() throws Exception {
		run.tapRow(0);
		// With the network off both download paths are expected to show the no-network toast,
		// write no file and count nothing.
		run.network(false);
		MainActivity.download.performClick();
		assertTrue(shadowOf(main).clickMenuItem(R.id.action_download_list));
		run.pump(500);
		assertEquals("No network connection. Please check your internet connection.", ShadowToast.getTextOfLatestToast());
		assertFalse(CommonMethods.cachedFile("downloads", row(0)[Constants.SONG_URI]).exists());
		assertEquals(0, CommonMethods.GetSongDownloadCount(run.app));
	}
}
