/*
 * Feeds a table of rows to a list view, one String array per row, showing the title and artist
 * columns chosen by the Constants indices.
 */
package com.cyrenia.masterpiece_songs.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrenia.masterpiece_songs.Constants;
import com.cyrenia.masterpiece_songs.R;

/**
 * Shows song rows (or album rows) with their title and artist.
 */
public class SongListAdapter extends BaseAdapter {
	private final Context context;
	private final String[][] rows;

	public SongListAdapter(Context context, String[][] rows, String strTitle, int iType) {
		this.context = context;
		this.rows = rows;
	}

	public int getCount() {
		// A null table counts as empty, so the list shows no rows.
		return rows == null ? 0 : rows.length;
	}

	public Object getItem(int position) {
		return rows[position];
	}

	public long getItemId(int position) {
		// Ids are simply positions.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled row views are reused and only new ones inflated; both texts are rewritten every
		// time.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.song_list_row, parent, false);
		}
		((TextView) convertView.findViewById(R.id.txtPrimary_SongTitle)).setText(rows[position][Constants.SONG_TITILE]);
		((TextView) convertView.findViewById(R.id.txtSecondary_SongArtist)).setText(rows[position][Constants.ARTIST_NAME]);
		return convertView;
	}
}
