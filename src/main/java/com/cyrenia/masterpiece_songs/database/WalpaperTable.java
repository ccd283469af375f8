/*
 * Keyed by the server's galleryid, so saving a wallpaper again updates its row instead of adding
 * one.
 */
package com.cyrenia.masterpiece_songs.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A wallpaper offered by the server.
 */
@DatabaseTable(tableName = "WalpaperTable")
public class WalpaperTable {
	@DatabaseField(id = true)
	public String galleryid;
	@DatabaseField
	public String title;
	@DatabaseField
	public String image;
}
