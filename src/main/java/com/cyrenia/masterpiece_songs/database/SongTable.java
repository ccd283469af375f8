package com.cyrenia.masterpiece_songs.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A song of a list (list_id is the program or album id, "player_queue" or "download"),
 * in the column order of Constants' song indexes.
 */
@DatabaseTable(tableName = "SongTable")
public class SongTable {
	public static final String PLAYER_QUEUE = "player_queue";
	public static final String DOWNLOAD = "download";

	@DatabaseField(generatedId = true)
	int id;
	@DatabaseField(index = true)
	String list_id;
	@DatabaseField
	String title;
	@DatabaseField
	String song_url;
	@DatabaseField
	String image_url;
	@DatabaseField
	String image_url2;
	@DatabaseField
	String artist;
	@DatabaseField
	String duration;
	@DatabaseField
	String youtube_url;
	@DatabaseField
	String track_id;

	SongTable() {
	}

	public SongTable(String listId, String[] row) {
		list_id = listId;
		title = row[0];
		song_url = row[1];
		image_url = row[2];
		image_url2 = row[3];
		artist = row[4];
		duration = row[5];
		youtube_url = row[6];
		track_id = row.length > 7 ? row[7] : null;
	}

	public String[] toRow() {
		return new String[] { title, song_url, image_url, image_url2, artist, duration, youtube_url, track_id };
	}
}
