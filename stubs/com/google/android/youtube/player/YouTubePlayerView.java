package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the YouTube Android player API's view: a plain view that, once the main thread
 * runs, hands its listener a player which keeps the loaded video and whether it plays. It
 * plays nothing and contacts nobody.
 */
public class YouTubePlayerView extends FrameLayout {

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initialize(String key, final YouTubePlayer.OnInitializedListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onInitializationSuccess(new Player());
			}
		});
	}

	public static class Player implements YouTubePlayer {
		public String videoId;
		public boolean playing;
		public boolean fullscreen;

		public void setManageAudioFocus(boolean manageAudioFocus) {
		}

		public void setPlayerStyle(PlayerStyle style) {
		}

		public void loadVideo(String videoId) {
			this.videoId = videoId;
			playing = false;
		}

		public void setFullscreen(boolean fullscreen) {
			this.fullscreen = fullscreen;
		}

		public void play() {
			playing = videoId != null;
		}
	}
}
