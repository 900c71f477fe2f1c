package com.doodlemobile.gamecenter;

import android.os.Build;

/**
 * Stand-in for the game-centre analytics SDK: the device id is derived from the build
 * fingerprint, so it is the same on every call on one device.
 */
public class DoodleMobileAnaylise {

	public static String getDeviceId_static() {
		return Integer.toHexString(String.valueOf(Build.FINGERPRINT).hashCode());
	}
}
