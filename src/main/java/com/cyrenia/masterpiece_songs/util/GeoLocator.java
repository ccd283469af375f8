package com.cyrenia.masterpiece_songs.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The phone's last known location.
 */
public class GeoLocator {
	private final LocationManager locationManager;

	public GeoLocator(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/** The newest last known location of any provider, or null when there is none. */
	public Location getCurrentLocation() {
		Location best = null;
		try {
			for (String provider : locationManager.getProviders(true)) {
				Location location = locationManager.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return best;
	}
}
