package com.cyrenia.masterpiece_songs;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the phone does, against the gateway stand-in on 127.0.0.1, and prints what
 * the home screen shows. Run: mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
	@Test
	public void launch() throws Exception {
		AppRun run = new AppRun();
		MainActivity main = run.startHome();
		run.pump(100);
		TextView title = (TextView) main.findViewById(R.id.tv_listTitle);
		ListView list = (ListView) main.findViewById(R.id.pulltorefreshlistview1);
		System.out.println("Home screen list: " + title.getText());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String[] row = (String[]) list.getAdapter().getItem(i);
			System.out.println("  " + row[Constants.SONG_TITILE] + " - " + row[Constants.ARTIST_NAME]);
		}
		run.stop();
	}
}
