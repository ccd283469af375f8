/*
 * Sets up the player buttons, the download button and the songs and videos buttons, publishes its
 * views in static fields for other classes, and shows HomeFragment in content_frame. Menu items go
 * to the same click handlers or to HomeFragment's methods. Playback uses the shared MediaPlayer of
 * GenericOnTouchListner; a song already in the download cache is played through a local
 * MediaPlayerServer instead of the network.
 */
package com.cyrenia.masterpiece_songs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrenia.masterpiece_songs.util.Utilities;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubePlayerView;

import java.io.File;

/**
 * The main screen: the player panel, the song and video buttons and HomeFragment.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * Set in onCreate and read by other classes; each new instance replaces them with its own
	 * views.
	 */
	public static Context cContext;
	public static YouTubePlayerView youTubeView;
	public static ImageView customOptionImage;
	public static JiveSlidingDrawer mainPlayerDrawer;
	public static Menu topMenu;
	public static String[][] astrArtistAlbum;
	public static String[] arrArtist_detials;
	public static Button download;
	public static Button playButton;
	public static Button pauseButton;
	public static AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		cContext = this;
		customOptionImage = (ImageView) findViewById(R.id.customOptionImage);
		mainPlayerDrawer = (JiveSlidingDrawer) findViewById(R.id.player_sliding_drawer);
		download = (Button) findViewById(R.id.download);
		playButton = (Button) findViewById(R.id.playButton);
		pauseButton = (Button) findViewById(R.id.pauseButton);
		Constants.displayTitle = (TextView) findViewById(R.id.displayTitle);

		// One listener serves both buttons and tells them apart by comparing with playButton, so
		// playButton must be assigned before a touch arrives.
		GenericOnTouchListner playerTouch = new GenericOnTouchListner();
		playButton.setOnTouchListener(playerTouch);
		pauseButton.setOnTouchListener(playerTouch);
		download.setOnClickListener(this);
		customOptionImage.setOnClickListener(this);
		findViewById(R.id.btnSongs).setOnClickListener(this);
		findViewById(R.id.btnVideos).setOnClickListener(this);

		// A notification opens its album; the lists MainSplash has just fetched stand.
		Bundle args = new Bundle();
		String[] notiSongDetails = getIntent().getStringArrayExtra("noti_songDetails");
		// Both extras are needed; the first element of the details is the album id and must parse
		// as an integer, or onCreate throws.
		if (notiSongDetails != null && "1".equals(getIntent().getStringExtra("fromNotification"))) {
			args.putInt("from_noti", 1);
			args.putInt("noti_item_id", Integer.parseInt(notiSongDetails[0]));
			Constants.bIsFirstTimeToLoadData = false;
		}
		showHomeFragment(args);
	}

	private void showHomeFragment(Bundle args) {
		HomeFragment fragment = new HomeFragment();
		fragment.setArguments(args);
		// replace drops the fragment already shown, so each switch starts a fresh HomeFragment
		// with the given arguments.
		getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
	}

	private HomeFragment home() {
		return (HomeFragment) getFragmentManager().findFragmentById(R.id.content_frame);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.download:
			if (!Utilities.isNetworkAvailable(this)) {
				CommonMethods.openNetworkAlert(this);
			} else if (v.getTag() != null) {
				// The button's tag must be a song row; it is wrapped as a one-row array so
				// DownloadAll can take it.
				CommonMethods.DownloadAll(new String[][] { (String[]) v.getTag() }, this, 1);
			}
			break;
		case R.id.customOptionImage:
			openOptionsMenu();
			break;
		default:
			// Any other view counts as a list button: btnSongs selects songs, anything else
			// selects videos.
			Constants.bSongButton = v.getId() == R.id.btnSongs;
			Constants.bVideoButton = !Constants.bSongButton;
			showHomeFragment(new Bundle());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		// Kept so turnOffAllMenus can hide every item later.
		topMenu = menu;
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_songs:
			onClick(findViewById(R.id.btnSongs));
			break;
		case R.id.action_videos:
			onClick(findViewById(R.id.btnVideos));
			break;
		case R.id.action_play:
			GenericOnTouchListner.playButtonClick(playButton);
			break;
		case R.id.action_pause:
			GenericOnTouchListner.pauseButtonClick(pauseButton);
			break;
		case R.id.action_play_all:
			// home() casts whatever is in content_frame, which must be a HomeFragment here.
			home().PlayAll(download);
			break;
		case R.id.action_download_list:
			home().downloadSong();
			break;
		case R.id.action_previous:
			home().onClick(findViewById(R.id.btnLeft));
			break;
		case R.id.action_next:
			home().onClick(findViewById(R.id.btnRight));
			break;
		case R.id.action_exit:
			onBackPressed();
			break;
		case R.id.action_download:
			onClick(download);
			break;
		case R.id.action_full_screen:
			// The YouTube player is null until it is initialized and again after initializeYTP,
			// and then the item does nothing.
			if (YTOnInitializedListener.youTubePlayer != null) {
				YTOnInitializedListener.youTubePlayer.setFullscreen(true);
			}
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/* Leaving the main screen shows the exit screen */

	@Override
	public void onBackPressed() {
		// The exit screen is started and this activity finished, so there is no earlier screen to
		// return to.
		startActivity(new Intent(this, LoadExitInter_Ad.class));
		finish();
	}

	/* Plays the song at this URL; a downloaded song plays from its file through MediaPlayerServer */

	public static void firePlayButtonTouch(String strUrl) {
		try {
			// One MediaPlayer is reused; reset returns it to the idle state so setDataSource can
			// be called again.
			if (GenericOnTouchListner.mediaPlayer == null) {
				GenericOnTouchListner.mediaPlayer = new MediaPlayer();
			} else {
				GenericOnTouchListner.mediaPlayer.reset();
			}
			File song = CommonMethods.cachedFile("downloads", strUrl);
			if (song.exists()) {
				// An earlier server's ss is closed before a new server takes its place.
				if (MediaPlayerServer.ms != null && MediaPlayerServer.ms.ss != null) {
					MediaPlayerServer.ms.ss.close();
				}
				MediaPlayerServer.ms = new MediaPlayerServer(song.getPath());
				MediaPlayerServer.ms.start();
				// Waits at most 100 × 10 ms, about one second, for the server thread to set ss;
				// playback is then tried either way.
				for (int i = 0; i < 100 && MediaPlayerServer.ms.ss == null; i++) {
					Thread.sleep(10);
				}
				strUrl = "http://127.0.0.1:2000/" + song.getName();
			}
			GenericOnTouchListner.mediaPlayer.setDataSource(strUrl);
			// prepare is synchronous, so it blocks the calling thread while the source is opened;
			// a failure is printed and the buttons stay as they were.
			GenericOnTouchListner.mediaPlayer.prepare();
			GenericOnTouchListner.mediaPlayer.start();
			playButton.setVisibility(View.GONE);
			pauseButton.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
