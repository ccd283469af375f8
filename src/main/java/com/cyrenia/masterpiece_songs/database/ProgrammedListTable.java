package com.cyrenia.masterpiece_songs.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A list: a program list, a banner list (list_type 'banner_list') or an album.
 */
@DatabaseTable(tableName = "ProgrammedListTable")
public class ProgrammedListTable {
	@DatabaseField(id = true)
	public String list_id;
	@DatabaseField
	public String list_title;
	@DatabaseField
	public String list_type;
	@DatabaseField
	public String item_type;
	@DatabaseField
	public String image;
	@DatabaseField
	public String subtitle;
}
