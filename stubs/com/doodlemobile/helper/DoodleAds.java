package com.doodlemobile.helper;

import android.util.Log;

/**
 * Stand-in for the ad SDK, which is not rebuilt here: it shows no ads and only logs what the game
 * asks for.
 */
public class DoodleAds {

	public static void showInterstitial() {
		Log.i("DoodleAds", "showInterstitial");
	}

	public static void showBanner(boolean show) {
		Log.i("DoodleAds", "showBanner " + show);
	}
}
