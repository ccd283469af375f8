package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' interstitial: a load is reported to the listener, show()
 * shows nothing and reports the ad closed. It contacts nobody.
 */
public class InterstitialAd {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener adListener;
	private String adUnitId;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		handler.post(new Runnable() {
			public void run() {
				if (adUnitId == null || request == null) {
					adListener.onAdFailedToLoad(1);
				} else {
					adListener.onAdLoaded();
				}
			}
		});
	}

	public void show() {
		handler.post(new Runnable() {
			public void run() {
				adListener.onAdClosed();
			}
		});
	}
}
