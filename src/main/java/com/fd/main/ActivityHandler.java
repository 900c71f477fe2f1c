package com.fd.main;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fd.resource.AudioProcess;
import com.fd.resource.AudioProcess.SoundName;

/**
 * Runs on the UI thread what the game asks for from the GL thread: 1 turntable tick, 2 exit
 * dialog, 3 store page, 4 coin sound, 5 name too long, 6 no name entered.
 */
public class ActivityHandler extends Handler {

	FindSomethingActivity activity;

	public ActivityHandler(FindSomethingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			AudioProcess.playTurnSound(1f);
			break;
		case 2:
			activity.show_exitDialog();
			break;
		case 3:
			activity.rate();
			break;
		case 4:
			AudioProcess.playSound(SoundName.coin, 1f);
			break;
		case 5:
			Toast.makeText(activity, "The name is too long!", Toast.LENGTH_SHORT).show();
			break;
		case 6:
			Toast.makeText(activity, "Please input your name!", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
