package com.cyrenia.masterpiece_songs.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * The app's handler of crashes: logs the error and closes the screen that set it.
 */
public class UnCaughtException implements Thread.UncaughtExceptionHandler {
	private final Context context;

	public UnCaughtException(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		Log.e("UnCaughtException", "Crash in " + thread.getName(), throwable);
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}
}
