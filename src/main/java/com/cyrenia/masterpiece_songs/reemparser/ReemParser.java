package com.cyrenia.masterpiece_songs.reemparser;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.widget.Toast;

import com.cyrenia.masterpiece_songs.CommonMethods;
import com.cyrenia.masterpiece_songs.Constants;
import com.cyrenia.masterpiece_songs.MainSplash;
import com.cyrenia.masterpiece_songs.database.CrbtTable;
import com.cyrenia.masterpiece_songs.database.DataBaseHelper;
import com.cyrenia.masterpiece_songs.database.ProgrammedListTable;
import com.cyrenia.masterpiece_songs.database.SongTable;
import com.cyrenia.masterpiece_songs.database.WalpaperTable;
import com.j256.ormlite.dao.Dao;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Reads the gateway's answers: a JSON array of records, each record kept as name/value pairs.
 */
public class ReemParser {
	/** The setting that points the server's fixed addresses at another host, as "host:port". */
	public static final String GATEWAY_HOST = "gateway.host";

	/** Opens a server URL; the one place where the gateway.host setting applies. */
	public static InputStream openStream(String strUrl) throws Exception {
		String host = System.getProperty(GATEWAY_HOST);
		if (host != null) {
			strUrl = strUrl.replaceFirst("^http://203\\.0\\.113\\.\\d+(:\\d+)?", "http://" + host);
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(strUrl).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(15000);
		return connection.getInputStream();
	}

	private String read(String strUrl) throws Exception {
		InputStream in = openStream(strUrl);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		return out.toString("UTF-8");
	}

	/** The records of an answer, or null when the server can't be reached. */
	public ArrayList<String[][]> getPlainRecord(String strUrl, Context context) {
		try {
			JSONArray array = new JSONArray(read(strUrl));
			ArrayList<String[][]> records = new ArrayList<String[][]>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				String[][] record = new String[object.length()][];
				Iterator<String> keys = object.keys();
				for (int j = 0; keys.hasNext(); j++) {
					String key = keys.next();
					record[j] = new String[] { key, object.getString(key) };
				}
				records.add(record);
			}
			return records;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The records of an answer, empty when the server can't be reached. */
	public ArrayList<String[][]> getRecord(String strUrl, Context context) {
		ArrayList<String[][]> records = getPlainRecord(strUrl, context);
		return records == null ? new ArrayList<String[][]>() : records;
	}

	/** The plain answer, such as the operator's name. */
	public String getPlainOPRecord(String strUrl, Context context) {
		try {
			return read(strUrl).trim();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getValueofRecord(String[][] record, String name) {
		for (String[] pair : record) {
			if (pair[0].equalsIgnoreCase(name)) {
				return pair[1];
			}
		}
		return null;
	}

	public boolean validateUser(ArrayList<String[][]> arrUserDetails) {
		return arrUserDetails.size() > 0 && "1".equals(getValueofRecord(arrUserDetails.get(0), "status"));
	}

	/** The forced-update check: a newer version marked forced stops the app. */
	public void setAppVersion(ArrayList<String[][]> arrAppVersion, Context context) {
		if (arrAppVersion == null || arrAppVersion.size() == 0) {
			return;
		}
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			int serverVersion = Integer.parseInt(getValueofRecord(arrAppVersion.get(0), "versioncode"));
			if (serverVersion > info.versionCode && "1".equals(getValueofRecord(arrAppVersion.get(0), "force"))) {
				Constants.isForceAppUpdateAvailble = true;
				Toast.makeText(context, "A new version of the app is available. Please update to continue.", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveWallpaperList(ArrayList<String[][]> arrWallList, Context context) throws Exception {
		Dao<WalpaperTable, String> dao = DataBaseHelper.getSingleTonDatabase(context).getWalpaperTableDao();
		for (String[][] record : arrWallList) {
			WalpaperTable wallpaper = new WalpaperTable();
			wallpaper.galleryid = getValueofRecord(record, "galleryid");
			wallpaper.title = getValueofRecord(record, "title");
			wallpaper.image = getValueofRecord(record, "image");
			dao.createOrUpdate(wallpaper);
		}
	}

	public void saveCRBTList(ArrayList<String[][]> arrCRBTList, Context context) throws Exception {
		Dao<CrbtTable, String> dao = DataBaseHelper.getSingleTonDatabase(context).getCrbtTableDao();
		for (String[][] record : arrCRBTList) {
			CrbtTable crbt = new CrbtTable();
			crbt.id = getValueofRecord(record, "id");
			crbt.title = getValueofRecord(record, "title");
			crbt.url = getValueofRecord(record, "url");
			dao.createOrUpdate(crbt);
		}
	}

	/**
	 * Saves lists and their songs: each record names its list (programid) and, but for an empty
	 * list, one song. A record without list_type is of the given type. The app's lists are then
	 * read again, and the image service is woken.
	 */
	public void saveProgramList(ArrayList<String[][]> arrProgramList, String strListType, Context context) throws Exception {
		DataBaseHelper dbh = DataBaseHelper.getSingleTonDatabase(context);
		Dao<ProgrammedListTable, Integer> listDao = dbh.getProgrammedListTabaleDao();
		Dao<SongTable, Integer> songDao = dbh.getSongTableDao();
		Set<String> saved = new HashSet<String>();
		for (String[][] record : arrProgramList) {
			ProgrammedListTable list = new ProgrammedListTable();
			list.list_id = getValueofRecord(record, "programid");
			list.list_title = getValueofRecord(record, "listtitle");
			list.list_type = getValueofRecord(record, "list_type");
			if (list.list_type == null) {
				list.list_type = strListType;
			}
			list.item_type = getValueofRecord(record, "item_type");
			list.image = getValueofRecord(record, "image");
			list.subtitle = getValueofRecord(record, "subtitle");
			if (saved.add(list.list_id)) {
				listDao.createOrUpdate(list);
				songDao.executeRaw("DELETE FROM SongTable WHERE list_id = ?", list.list_id);
			}
			if (getValueofRecord(record, "url") != null) {
				songDao.create(new SongTable(list.list_id, new String[] { getValueofRecord(record, "title"),
						getValueofRecord(record, "url"), getValueofRecord(record, "thumb"),
						getValueofRecord(record, "panel"), getValueofRecord(record, "artist"),
						getValueofRecord(record, "duration"), getValueofRecord(record, "youtube"),
						getValueofRecord(record, "trackid") }));
			}
		}
		CommonMethods.getProgramAndBannerListFromDb(Constants.PROGRAM_LIST, context);
		CommonMethods.getProgramAndBannerListFromDb(Constants.BANNER_LIST, context);
		synchronized (MainSplash.oBanner) {
			MainSplash.oBanner.notifyAll();
		}
	}

	/** Saves an album's details and songs, answered in the form of a program list. */
	public void saveAlbum(ArrayList<String[][]> arrAlbumSongs, Context context) {
		try {
			saveProgramList(arrAlbumSongs, "album", context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
