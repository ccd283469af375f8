package com.cyrenia.masterpiece_songs.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A caller tune (CRBT) offered by the server.
 */
@DatabaseTable(tableName = "CrbtTable")
public class CrbtTable {
	@DatabaseField(id = true)
	public String id;
	@DatabaseField
	public String title;
	@DatabaseField
	public String url;
}
