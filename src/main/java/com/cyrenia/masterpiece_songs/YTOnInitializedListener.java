package com.cyrenia.masterpiece_songs;

import com.google.android.youtube.player.YouTubePlayer;

/**
 * Keeps the YouTube player once it is initialized, showing the current video in it.
 */
public class YTOnInitializedListener implements YouTubePlayer.OnInitializedListener {
	public static YouTubePlayer youTubePlayer;

	/* The player of a view that is initialized again is not usable until it is ready */

	public static void initializeYTP() {
		youTubePlayer = null;
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer player) {
		youTubePlayer = player;
		if (HomeFragment.strVideoId != null) {
			player.loadVideo(HomeFragment.strVideoId);
		}
	}
}
