package com.flurry.android;

import android.util.Log;

/**
 * Stand-in for the Flurry analytics SDK, which is not available here: it only logs the events
 * the game reports.
 */
public class FlurryAgent {

	public static void onEvent(String event) {
		Log.i("FlurryAgent", "onEvent " + event);
	}

	public static void logEvent(String event) {
		Log.i("FlurryAgent", "logEvent " + event);
	}
}
