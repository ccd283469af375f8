/*
 * Robolectric tests of the home screen, each starting the app through AppRun against the gateway
 * data file and stopping it in the @After method so its threads and server do not reach the next
 * test. The tests drive the list arrows, the banner gallery, the artist album view and launches
 * from a notification, then check the static fields of HomeFragment, MainActivity and Constants
 * that the app updates. Expected titles and counts come from the gateway's data.
 */
package com.cyrenia.masterpiece_songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrenia.masterpiece_songs.database.DataBaseHelper;
import com.cyrenia.masterpiece_songs.database.ProgrammedListTable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private AppRun run;

	@After
	public void stop() throws Exception {
		run.stop();
	}

	private MainActivity startHome() throws Exception {
		run = new AppRun();
		return run.startHome();
	}

	private String text(int id) {
		return ((TextView) run.current.findViewById(id)).getText().toString();
	}

	private String row(int position) {
		// Reads the title column of a row from the static home list's adapter.
		return ((String[]) HomeFragment.lv_SongList.getAdapter().getItem(position))[Constants.SONG_TITILE];
	}

	@Test
	public void refreshShowsTheSongListAndDropsStaleLists() throws Exception {
		startHome();
		assertEquals("Top Songs", text(R.id.tv_listTitle));
		assertEquals(3, HomeFragment.lv_SongList.getAdapter().getCount());
		assertEquals("Morning Raga", row(0));
		assertEquals(2, DataBaseHelper.getSingleTonDatabase(run.app).getCrbtTableDao().countOf());
		assertEquals(2, DataBaseHelper.getSingleTonDatabase(run.app).getWalpaperTableDao().countOf());

		// The stale row is a program list whose id is not among the gateway's lists; after the
		// refresh it is expected to be deleted while the three banner lists remain.
		ProgrammedListTable stale = new ProgrammedListTable();
		stale.list_id = "999";
		stale.list_type = Constants.PROGRAM_LIST;
		DataBaseHelper.getSingleTonDatabase(run.app).getProgrammedListTabaleDao().create(stale);
		Constants.bIsFirstTimeToLoadData = true;
		run.home().refreshList();
		assertTrue(run.waitFor(() -> DataBaseHelper.getSingleTonDatabase(run.app).getProgrammedListTabaleDao()
				.queryForEq("list_id", "999").isEmpty(), 10000));
		assertEquals(3, DataBaseHelper.getSingleTonDatabase(run.app).getProgrammedListTabaleDao()
				.queryForEq("list_type", Constants.BANNER_LIST).size());
	}

	@Test
	public void arrowsWrapAndSetTheListType() throws Exception {
		MainActivity main = startHome();
		View left = main.findViewById(R.id.btnLeft);
		View right = main.findViewById(R.id.btnRight);
		// The expected positions 0, then 1, then back to 0 trace left stepping one way through the
		// list titles and right stepping back, each step also setting the list item type from that
		// title.
		run.home().onClick(left);
		assertEquals(0, HomeFragment.iPosition);
		assertEquals("Top Songs", text(R.id.tv_listTitle));
		assertEquals(Constants.iSongList, HomeFragment.iListItemType);
		run.home().onClick(left);
		assertEquals(1, HomeFragment.iPosition);
		assertEquals(Constants.iVideoSongList, HomeFragment.iListItemType);
		run.home().onClick(right);
		assertEquals(0, HomeFragment.iPosition);
		assertEquals(Constants.iSongList, HomeFragment.iListItemType);

		// With the item type of title 1 cleared, the right step is expected to leave the song-list
		// type.
		Constants.astrListTitle[1][Constants.LIST_ITEM_TYPE] = null;
		run.home().onClick(right);
		assertEquals(Constants.iSongList, HomeFragment.iListItemType);
	}

	@Test
	public void artistAlbumsShowWithTheArtistName() throws Exception {
		MainActivity main = startHome();
		// One album row of eight columns and the artist's details are set by hand; with the state
		// on the artist album-song screen, tapping Songs is expected to go back one level, titling
		// the view with the artist, listing one album, clearing the album array and moving the
		// state to ON_ARTIST_ALBUM_SCREEEN.
		MainActivity.astrArtistAlbum = new String[][] { { "Album One", "u1", "i1", "i2", "Asha Rao", "3.00", "y1", "t1" } };
		MainActivity.arrArtist_detials = new String[] { "Asha Rao", "a1", " " };
		Constants.iArtistState = Constants.ON_ARTIST_ALBUM_SONG_SCREEEN;
		main.findViewById(R.id.btnSongs).performClick();
		run.pump(100);
		assertEquals("Asha Rao", Constants.displayTitle.getText().toString());
		assertEquals(1, HomeFragment.lv_SongList.getAdapter().getCount());
		assertNull(MainActivity.astrArtistAlbum);
		assertEquals(Constants.ON_ARTIST_ALBUM_SCREEEN, Constants.iArtistState);
	}

	@Test
	public void coverflowAdvancesWrapsAndOpensBannerSongs() throws Exception {
		startHome();
		// After the first 6 seconds each 5-second pump is expected to advance one banner, so from
		// position p the gallery shows (p + 1) % 3 and, after three steps over three banners, p
		// again.
		run.pump(6000);
		assertEquals(3, HomeFragment.coverFlow.getAdapter().getCount());
		int first = HomeFragment.coverFlow.getSelectedItemPosition();
		run.pump(5000);
		assertEquals((first + 1) % 3, HomeFragment.coverFlow.getSelectedItemPosition());
		run.pump(5000);
		run.pump(5000);
		assertEquals(first, HomeFragment.coverFlow.getSelectedItemPosition());

		// Banner 2 is expected to have no image and fall back to the image_bg background, while
		// banner 0 shows a drawable.
		View noImage = HomeFragment.coverFlow.getAdapter().getView(2, null, HomeFragment.coverFlow);
		assertEquals(R.drawable.image_bg, shadowOf(noImage.getBackground()).getCreatedFromResId());
		View banner = HomeFragment.coverFlow.getAdapter().getView(0, null, HomeFragment.coverFlow);
		assertNotNull(((ImageView) banner).getDrawable());
		HomeFragment.coverFlow.setSelection(0);
		run.pump(10);
		// Clicking banner 0 is expected to open its list, Fresh Hits with two songs, and set
		// handlerWait to 1; tapping the second row then plays New Dawn.
		HomeFragment.coverFlow.performItemClick(banner, 0, 0);
		assertEquals(1, HomeFragment.handlerWait);
		assertEquals("Fresh Hits", text(R.id.tv_listTitle));
		assertEquals("Fresh Hits", text(R.id.primary_bold_text));
		assertEquals(2, HomeFragment.lv_SongList.getAdapter().getCount());
		run.tapRow(1);
		assertTrue(GenericOnTouchListner.mediaPlayer.isPlaying());
		assertEquals("New Dawn", Constants.strCurrentSong_Name);
	}

	/**
	 * Extras of a notification launch: the album id and a label in noti_songDetails, and
	 * fromNotification set to "1".
	 */
	private static Intent notification(String albumId) {
		Intent extras = new Intent();
		extras.putExtra("noti_songDetails", new String[] { albumId, "New album" });
		extras.putExtra("fromNotification", "1");
		return extras;
	}

	@Test
	public void notificationOpensItsAlbum() throws Exception {
		run = new AppRun();
		// Album 501 is in the gateway's data, so the launch is expected to open its details with
		// two songs, the first of which plays when tapped.
		run.start(notification("501"));
		assertEquals("Golden Album", text(R.id.tv_listTitle));
		assertEquals("The best of the seventies", text(R.id.secondary_lite_text));
		assertEquals(View.VISIBLE, run.current.findViewById(R.id.album_details_layout).getVisibility());
		assertEquals(2, HomeFragment.lv_SongList.getAdapter().getCount());
		run.tapRow(0);
		assertEquals("Golden Hour", Constants.strCurrentSong_Name);
		assertTrue(GenericOnTouchListner.mediaPlayer.isPlaying());
	}

	@Test
	public void unknownNotificationAlbumShowsTheHomeList() throws Exception {
		run = new AppRun();
		// Album 777 is unknown, so the launch is expected to fall back to the normal home list
		// with select_list 1.
		run.start(notification("777"));
		assertEquals(3, HomeFragment.lv_SongList.getAdapter().getCount());
		assertEquals("Morning Raga", row(0));
		assertEquals(1, HomeFragment.select_list);
	}
}
