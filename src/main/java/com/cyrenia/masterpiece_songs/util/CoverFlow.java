package com.cyrenia.masterpiece_songs.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The banner gallery of the home screen.
 */
public class CoverFlow extends Gallery {
	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
