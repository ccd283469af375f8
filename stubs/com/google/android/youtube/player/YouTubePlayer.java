package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android player API's player: only the calls that the app makes.
 */
public interface YouTubePlayer {
	enum PlayerStyle { DEFAULT }

	interface OnInitializedListener {
		void onInitializationSuccess(YouTubePlayer player);
	}

	void setManageAudioFocus(boolean manageAudioFocus);

	void setPlayerStyle(PlayerStyle style);

	void loadVideo(String videoId);

	void setFullscreen(boolean fullscreen);

	void play();
}
