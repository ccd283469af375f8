/*
 * A LinearLayout with only the XML constructor, so layouts can declare it; it adds no behaviour.
 */
package com.cyrenia.masterpiece_songs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The player panel's drawer.
 */
public class JiveSlidingDrawer extends LinearLayout {
	public JiveSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
