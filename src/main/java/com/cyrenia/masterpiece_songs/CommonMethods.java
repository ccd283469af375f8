/*
 * Static helpers for the screens. They read lists and songs from the ORMLite database into the
 * shared arrays of Constants, download songs into the cache, report downloads and streams to the
 * gateway, keep the player queue and style views. Lists travel as String rows whose columns follow
 * the indexes in Constants, so SongTable.toRow and the readers here must agree on that order.
 * getProgramSongListFromDatabase opens the database with MainSplash.context, so that context must
 * be set first. Most database errors are printed and yield an empty, zero or null result.
 */
package com.cyrenia.masterpiece_songs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrenia.masterpiece_songs.database.DataBaseHelper;
import com.cyrenia.masterpiece_songs.database.ProgrammedListTable;
import com.cyrenia.masterpiece_songs.database.SongTable;
import com.cyrenia.masterpiece_songs.reemparser.ReemConstants;
import com.cyrenia.masterpiece_songs.reemparser.ReemParser;
import com.cyrenia.masterpiece_songs.util.Utilities;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

/**
 * Work shared by the app's screens.
 */
public class CommonMethods {

	/* Reads the program lists (list titles and their songs) or the banners from the database */

	public static void getProgramAndBannerListFromDb(String strListType, Context context) {
		// Rows are ordered by list_id as text, since it is a String column, so "10" sorts before
		// "9".
		try {
			List<ProgrammedListTable> lists = DataBaseHelper.getSingleTonDatabase(context)
					.getProgrammedListTabaleDao().queryBuilder().orderBy("list_id", true)
					.where().eq("list_type", strListType).query();
			// A banner row holds id, image and title, while a program row holds id, title and item
			// type, so for banners column LIST_TITLE holds the image.
			String[][] rows = new String[lists.size()][];
			java.util.ArrayList<String[][]> songs = new java.util.ArrayList<String[][]>();
			for (int i = 0; i < rows.length; i++) {
				ProgrammedListTable list = lists.get(i);
				if (strListType.equals(Constants.BANNER_LIST)) {
					rows[i] = new String[] { list.list_id, list.image, list.list_title };
				} else {
					rows[i] = new String[] { list.list_id, list.list_title, list.item_type };
					// One song array per program list, in the same order as rows, so
					// astrProgramListSong.get(i) belongs to astrListTitle[i]; the songs are found
					// again by title.
					songs.add(getProgramSongListFromDatabase(list.list_title));
				}
			}
			// The shared arrays are replaced only after the whole read succeeds; an exception
			// leaves the earlier values in place.
			if (strListType.equals(Constants.BANNER_LIST)) {
				Constants.banner_Data = rows;
			} else {
				Constants.astrProgramListSong = songs;
				Constants.astrListTitle = rows;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* The songs of the list with this title, an empty array when there are none */

	public static String[][] getProgramSongListFromDatabase(String strTitle) {
		try {
			DataBaseHelper dbh = DataBaseHelper.getSingleTonDatabase(MainSplash.context);
			// The list is found by title, and the songs of the first match are taken in order of
			// their generated id.
			List<ProgrammedListTable> lists = dbh.getProgrammedListTabaleDao().queryForEq("list_title", strTitle);
			if (lists.size() > 0) {
				return songRows(dbh.getSongTableDao().queryBuilder().orderBy("id", true)
						.where().eq("list_id", lists.get(0).list_id).query());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A title with no list, or a failed query, gives a zero-length array rather than null, so
		// callers can test its length.
		return new String[0][];
	}

	private static String[][] songRows(List<SongTable> songs) {
		String[][] rows = new String[songs.size()][];
		for (int i = 0; i < rows.length; i++) {
			// Each row has eight columns in the order of Constants' song indexes, TRACK_ID
			// included.
			rows[i] = songs.get(i).toRow();
		}
		return rows;
	}

	/* Album details saved from the GADETS answer: id, title, subtitle, image */

	public static String[] getAlbumDetailsFromDatabase(Context context, int iAlbumId) {
		try {
			// The id is compared as text, so album 42 matches list_id "42" but not "042".
			ProgrammedListTable album = DataBaseHelper.getSingleTonDatabase(context)
					.getProgrammedListTabaleDao().queryBuilder().where()
					.eq("list_id", String.valueOf(iAlbumId)).queryForFirst();
			if (album != null) {
				return new String[] { album.list_id, album.list_title, album.subtitle, album.image };
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// null when no list has that id or the query fails.
		return null;
	}

	public static String getfirstVideoSong(Context context) {
		// Reads the songs of the second list title, index 1, so astrListTitle must already hold at
		// least two rows; null when that list has no songs.
		String[][] videos = getProgramSongListFromDatabase(Constants.astrListTitle[1][Constants.LIST_TITLE]);
		return videos.length > 0 ? videos[0][Constants.YOUTTUBE_URI] : null;
	}

	/* Where a downloaded song or image is kept: the URL's file name in a folder of the cache */

	public static File cachedFile(String strFolder, String strUrl) {
		// The file name is everything after the last slash: in folder "downloads",
		// ".../tracks/a.mp3" becomes ApplicationCachePath/downloads/a.mp3, so two URLs ending in
		// the same name share one file.
		return new File(Constants.ApplicationCachePath + "/" + strFolder + "/" + strUrl.substring(strUrl.lastIndexOf('/') + 1));
	}

	public static int GetSongDownloadCount(Context context) {
		try {
			// Counts the SongTable rows under the DOWNLOAD list id, which DownloadAll adds one per
			// saved song; 0 on error.
			return (int) DataBaseHelper.getSingleTonDatabase(context).getSongTableDao().queryBuilder()
					.where().eq("list_id", SongTable.DOWNLOAD).countOf();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static int getStreamedSongCount(Context context) {
		return Constants.sharedPreferences.getInt("streamed_count", 0);
	}

	/* Reports a download (type 1) or a stream (type 3) of a song to the server */

	public static void UpdateDownloadORStreamOnServer(int iType, String strName, int iCount, Context context) {
		// A stream adds iCount to the stored total before the report, so the server gets the new
		// total; a download's total comes from the database instead.
		if (iType == 3) {
			Constants.sharedPreferences.edit().putInt("streamed_count", getStreamedSongCount(context) + iCount).commit();
		}
		// Sends both totals, the device id, the URL-encoded song name and the type as gateway
		// parameters; this is a network request, so it cannot run on the main thread, and its
		// answer is dropped.
		new ReemParser().getPlainRecord(ReemConstants.GATEWAY + "&RId=UPDTCNT&m::p4=" + GetSongDownloadCount(context)
				+ "&m::p2=" + getStreamedSongCount(context) + "&m::p5=" + Utilities.getIMEINumber(context)
				+ "&m::p3=" + java.net.URLEncoder.encode(strName) + "&m::p6=" + iType, context);
	}

	/* Downloads each row's song into the cache and records it */

	public static void DownloadAll(final String[][] rows, final Activity activity, int iMode) {
		// The fetches run on a worker thread, and the saved count is shown back on the UI thread
		// once every row has been tried.
		new Thread(new Runnable() {
			@Override
			public void run() {
				int iSaved = 0;
				for (String[] row : rows) {
					File file = cachedFile("downloads", row[Constants.SONG_URI]);
					// A song already in the cache is skipped and not counted, so downloading a
					// list again adds no second SongTable row for it.
					if (file.exists()) {
						continue;
					}
					try {
						file.getParentFile().mkdirs();
						// The database row and the report follow only a complete copy; a failure
						// is printed and the loop goes on to the next row.
						copy(ReemParser.openStream(row[Constants.SONG_URI]), new FileOutputStream(file));
						DataBaseHelper.getSingleTonDatabase(activity).getSongTableDao().create(new SongTable(SongTable.DOWNLOAD, row));
						UpdateDownloadORStreamOnServer(1, row[Constants.SONG_TITILE], 1, activity);
						iSaved++;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Copied into a final local because the inner Runnable can only capture final
				// variables.
				final int iCount = iSaved;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(activity, iCount + " song(s) downloaded", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}).start();
	}

	/**
	 * Copies in 4096-byte blocks until read returns -1, then closes both streams.
	 */
	public static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		out.close();
	}

	public static void copyFile(String strSource, String strDestination) {
		try {
			// The destination's folders are made first so FileOutputStream can create the file.
			new File(strDestination).getParentFile().mkdirs();
			copy(new FileInputStream(strSource), new FileOutputStream(strDestination));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Player queue, kept in memory and in the database */

	public static boolean CheckSongExistsinPlayerQueue(String[] row) {
		for (String[] queued : Constants.player_queue) {
			// Two rows are the same song when their SONG_URI columns are equal; other columns are
			// ignored.
			if (queued[Constants.SONG_URI].equals(row[Constants.SONG_URI])) {
				return true;
			}
		}
		return false;
	}

	public static void addtoPlayerQue(Context context, String[] row) {
		try {
			// Only adds a database row under PLAYER_QUEUE; Constants.player_queue is not changed
			// here.
			DataBaseHelper.getSingleTonDatabase(context).getSongTableDao().create(new SongTable(SongTable.PLAYER_QUEUE, row));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Settings */

	public static void LoadSharedPreferences() {
		// The defaults are written on every call, so stored values become medium streaming and
		// high download before SetConstantValues reads them.
		Constants.sharedPreferences.edit().putString("stream_quality", "medium")
				.putString("download_quality", "high").commit();
		SetConstantValues();
	}

	public static void SetConstantValues() {
		Constants.strStreamQuality = Constants.sharedPreferences.getString("stream_quality", "medium");
		Constants.strDownloadQuality = Constants.sharedPreferences.getString("download_quality", "high");
	}

	/* Alerts */

	public static void BroadCastErrorAlert(Context context, int iError) {
		// Only ERR_SERVER shows a message; other codes do nothing.
		if (iError == Constants.ERR_SERVER) {
			Toast.makeText(context, "The server can not be reached. Please try again later.", Toast.LENGTH_LONG).show();
		}
	}

	public static void openNetworkAlert(Context context) {
		Toast.makeText(context, "No network connection. Please check your internet connection.", Toast.LENGTH_LONG).show();
	}

	/* Views */

	public static void loadAd(View view) {
		MainActivity.adView = (AdView) view.findViewById(R.id.adView);
		// The AdView is stored in MainActivity even when ads are off; an ad is requested only when
		// bisAdEnabled is true.
		if (Constants.bisAdEnabled) {
			MainActivity.adView.loadAd(new AdRequest.Builder().build());
		}
	}

	public static void turnOffAllMenus() {
		// topMenu is null until onCreateOptionsMenu has run, and then nothing is hidden.
		if (MainActivity.topMenu != null) {
			for (int i = 0; i < MainActivity.topMenu.size(); i++) {
				MainActivity.topMenu.getItem(i).setVisible(false);
			}
		}
	}

	public static void setItemSelected(View view) {
		// The selected row gets a teal background and white text; the view must contain mainLayout
		// and both text views, or a NullPointerException follows.
		view.findViewById(R.id.mainLayout).setBackgroundColor(Color.rgb(0, 121, 107));
		((TextView) view.findViewById(R.id.txtPrimary_SongTitle)).setTextColor(Color.WHITE);
		((TextView) view.findViewById(R.id.txtSecondary_SongArtist)).setTextColor(Color.WHITE);
	}

	public static void setItemSelectedVideo(View view) {
		setItemSelected(view);
	}

	public static void setImageView(ImageView imageView, String strPath) {
		Bitmap bitmap = BitmapFactory.decodeFile(strPath);
		// decodeFile gives null for a missing or unreadable file, and the view then keeps its
		// current picture.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	/* Shows the song's picture, cached by the image service, in the player panel */

	public static void setBackgroundImage(View view, String strImageUrl, Context context) {
		if (strImageUrl != null) {
			// Nothing is fetched here: only a file already in the albumThumbnails folder is shown,
			// looked up from the root view so the player panel is reached from any row.
			setImageView((ImageView) view.getRootView().findViewById(R.id.playerSongImage),
					cachedFile("albumThumbnails", strImageUrl).getPath());
		}
	}

	public static void callFlurryAgentForUserPath(Context context, String strSection, String strName, String strType) {
		// The UserPath event carries three parameters: section, name and type.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("section", strSection);
		params.put("name", strName);
		params.put("type", strType);
		FlurryAgent.logEvent("UserPath", params);
	}
}
