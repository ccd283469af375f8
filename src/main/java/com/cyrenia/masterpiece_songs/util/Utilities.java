/*
 * Static helpers that read the phone's state from system services: network connection, device ID
 * and brand.
 */
package com.cyrenia.masterpiece_songs.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Facts about the phone.
 */
public class Utilities {

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network gives null info, read as unavailable.
		return info != null && info.isConnected();
	}

	/** The phone's IMEI, or null without the permission to read it. */
	public static String getIMEINumber(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	public static String getMobileBrand() {
		return Build.BRAND;
	}
}
