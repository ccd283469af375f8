/*
 * An ORMLite row naming a table and a record id, with a generated id; DataBaseHelper's onCreate
 * does not create this table.
 */
package com.cyrenia.masterpiece_songs.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A record removed from another table.
 */
@DatabaseTable(tableName = "DeletedRecordsTable")
public class DeletedRecordsTable {
	@DatabaseField(generatedId = true)
	int id;
	@DatabaseField
	String table_name;
	@DatabaseField
	String record_id;
}
