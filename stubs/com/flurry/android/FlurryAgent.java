package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flurry analytics agent: it records sessions and events, and sends nothing.
 */
public class FlurryAgent {
	public static final List<String> events = new ArrayList<String>();

	public static synchronized void onStartSession(Context context, String apiKey) {
		events.add("session");
	}

	public static synchronized void logEvent(String eventName, Map<String, String> parameters) {
		events.add(eventName + " " + parameters);
	}
}
