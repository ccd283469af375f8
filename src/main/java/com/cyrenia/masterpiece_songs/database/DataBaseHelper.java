/*
 * An ORMLite open helper kept as a single instance for the app, built from the application context
 * so it does not hold the caller's activity. Creating the database makes the tables for songs,
 * lists, caller tunes and wallpapers, and each getter returns ORMLite's DAO for one of them.
 */
package com.cyrenia.masterpiece_songs.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's database, sonywhite_sonyjive.db, opened once for the whole app.
 */
public class DataBaseHelper extends OrmLiteSqliteOpenHelper {
	private static final String DATABASE_NAME = "sonywhite_sonyjive.db";
	/**
	 * onUpgrade is empty, so raising this number leaves the existing tables as they are.
	 */
	private static final int DATABASE_VERSION = 1;
	private static DataBaseHelper dataBaseHelper;

	private DataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * synchronized so that the UI and worker threads, such as the download thread, can't create
	 * two helpers at once.
	 */
	public static synchronized DataBaseHelper getSingleTonDatabase(Context context) {
		if (dataBaseHelper == null) {
			dataBaseHelper = new DataBaseHelper(context.getApplicationContext());
		}
		return dataBaseHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, SongTable.class);
			TableUtils.createTable(connectionSource, ProgrammedListTable.class);
			TableUtils.createTable(connectionSource, CrbtTable.class);
			TableUtils.createTable(connectionSource, WalpaperTable.class);
		} catch (SQLException e) {
			// Rethrown unchecked because onCreate can't throw SQLException.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}

	public Dao<SongTable, Integer> getSongTableDao() throws SQLException {
		return getDao(SongTable.class);
	}

	public Dao<ProgrammedListTable, Integer> getProgrammedListTabaleDao() throws SQLException {
		return getDao(ProgrammedListTable.class);
	}

	public Dao<CrbtTable, String> getCrbtTableDao() throws SQLException {
		return getDao(CrbtTable.class);
	}

	public Dao<WalpaperTable, String> getWalpaperTableDao() throws SQLException {
		return getDao(WalpaperTable.class);
	}
}
