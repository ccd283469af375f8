package com.cyrenia.masterpiece_songs;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

/**
 * The player's play and pause buttons, and the media player they control.
 */
public class GenericOnTouchListner implements View.OnTouchListener {
	public static MediaPlayer mediaPlayer;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (v == MainActivity.playButton) {
				playButtonClick(v);
			} else {
				pauseButtonClick(v);
			}
		}
		return true;
	}

	/* Resumes the song and shows the pause button */

	public static void playButtonClick(View v) {
		if (mediaPlayer != null) {
			mediaPlayer.start();
			MainActivity.playButton.setVisibility(View.GONE);
			MainActivity.pauseButton.setVisibility(View.VISIBLE);
		}
	}

	/* Pauses the song and shows the play button */

	public static void pauseButtonClick(View v) {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			MainActivity.pauseButton.setVisibility(View.GONE);
			MainActivity.playButton.setVisibility(View.VISIBLE);
		}
	}
}
