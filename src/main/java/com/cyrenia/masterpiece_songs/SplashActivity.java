package com.cyrenia.masterpiece_songs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the main screen, handing on the notification details, as the app's only screen.
 */
public class SplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = new Intent(this, MainActivity.class);
		i.putExtras(getIntent());
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
		finish();
	}
}
