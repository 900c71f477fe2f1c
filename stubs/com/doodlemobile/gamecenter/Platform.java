package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Stand-in for the game-centre SDK, which is not rebuilt here: its handler receives the game's
 * requests (message 2 is "more games") and only logs them.
 */
public class Platform {

	public static final int MORE_GAMES = 2;

	private static Handler handler;

	public static Handler getHandler(Activity activity) {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					Log.i("Platform", msg.what == MORE_GAMES ? "more games" : "message " + msg.what);
				}
			};
		}
		return handler;
	}
}
