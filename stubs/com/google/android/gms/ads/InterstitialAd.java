// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): an interstitial that never loads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/** No ad network is reached, so nothing is loaded. */
	public void loadAd(AdRequest request) {
	}

	/**
	 * Always false here, unlike the real class, which returns true once an ad has loaded.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
