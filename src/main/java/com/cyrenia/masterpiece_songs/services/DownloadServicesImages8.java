/*
 * Runs one background thread per start command that keeps the image cache filled: it walks the
 * programmed lists and songs stored in the database and fetches each named image that is not
 * cached yet, then sleeps on the MainSplash.oBanner monitor until another thread notifies it, and
 * does another pass. Each pass runs while that monitor is held, so a notifying thread blocks until
 * the pass ends.
 */
package com.cyrenia.masterpiece_songs.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cyrenia.masterpiece_songs.CommonMethods;
import com.cyrenia.masterpiece_songs.MainSplash;
import com.cyrenia.masterpiece_songs.database.DataBaseHelper;
import com.cyrenia.masterpiece_songs.database.ProgrammedListTable;
import com.cyrenia.masterpiece_songs.database.SongTable;
import com.cyrenia.masterpiece_songs.reemparser.ReemParser;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Downloads the banner images and the album and song thumbnails that the database names into
 * the cache, and again whenever lists are saved (MainSplash.oBanner).
 */
public class DownloadServicesImages8 extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// wait() releases the monitor while sleeping, and an interrupt ends the thread
				// instead of starting another pass.
				while (true) {
					synchronized (MainSplash.oBanner) {
						downloadImages();
						try {
							MainSplash.oBanner.wait();
						} catch (InterruptedException e) {
							return;
						}
					}
				}
			}
		});
		// As a daemon, this endless thread does not keep the JVM alive.
		thread.setDaemon(true);
		thread.start();
		return START_STICKY;
	}

	private void downloadImages() {
		try {
			DataBaseHelper dbh = DataBaseHelper.getSingleTonDatabase(this);
			for (ProgrammedListTable list : dbh.getProgrammedListTabaleDao().queryForAll()) {
				// Images of banner_list lists go to bannerImages; every other list type's image
				// goes to albumThumbnails.
				download(list.list_type.equals("banner_list") ? "bannerImages" : "albumThumbnails", list.image);
			}
			for (SongTable song : dbh.getSongTableDao().queryForAll()) {
				String[] row = song.toRow();
				download("albumThumbnails", row[2]);
				download("albumThumbnails", row[3]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void download(String strFolder, String strUrl) {
		if (strUrl == null || strUrl.trim().length() == 0) {
			return;
		}
		// The cached path depends only on folder and URL, so an existing file means the image is
		// not fetched again.
		File file = CommonMethods.cachedFile(strFolder, strUrl);
		if (file.exists()) {
			return;
		}
		try {
			// Parent folders are created first so the output stream can open the file.
			file.getParentFile().mkdirs();
			CommonMethods.copy(ReemParser.openStream(strUrl), new FileOutputStream(file));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
