package com.fd.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: mvn -q test -Dtest=Launch -Dtaps="400,163 back 400,250". Starts the game, waits for
 * the first loading, then plays each step: x,y taps (screen pixels of the 800x480 display, origin
 * top left), back, drag:x1,y1,x2,y2, home (to the background and back), relaunch (the app ended
 * and started again) or the label of a button of the Android dialog that is up. After each step it
 * runs frames until any loading is over and prints the screen the game is on, with the new toast,
 * dialog and started activity. Log lines, the stand-ins' among them, print as they come.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Launch {

	int toasts;
	boolean dialogUp;

	@Test
	public void launch() {
		ShadowLog.stream = System.out;
		GameHost host = new GameHost();
		System.out.println("screen: " + host.screen());
		String taps = System.getProperty("taps", "").trim();
		for (String step : taps.isEmpty() ? new String[0] : taps.split("\\s+")) {
			if (step.equals("back")) {
				host.back();
			} else if (step.equals("home")) {
				host.home();
			} else if (step.equals("relaunch")) {
				host.close();
				host = new GameHost();
			} else if (step.startsWith("drag:")) {
				String[] xy = step.substring(5).split(",");
				host.drag(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), Float.parseFloat(xy[2]),
						Float.parseFloat(xy[3]));
			} else if (step.matches("[\\d.]+,[\\d.]+")) {
				String[] xy = step.split(",");
				host.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			} else if (!press(step)) {
				System.out.println(step + " -> no dialog button " + step);
				continue;
			}
			host.untilLoaded();
			if (host.activity.isFinishing()) {
				System.out.println(step + " -> the app has ended");
				return;
			}
			System.out.println(step + " -> screen: " + host.screen());
			shown(host);
		}
	}

	/** Presses the button labelled label of the Android dialog that is up; tells whether there was one. */
	boolean press(String label) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing())
			for (Button button : buttons(dialog))
				if (label.equals(button.getText().toString())) {
					button.performClick();
					return true;
				}
		return false;
	}

	/** The buttons that a dialog shows. */
	static List<Button> buttons(AlertDialog dialog) {
		List<Button> shown = new ArrayList<>();
		for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL,
				DialogInterface.BUTTON_NEGATIVE }) {
			Button button = dialog.getButton(which);
			if (button != null && button.getVisibility() == View.VISIBLE)
				shown.add(button);
		}
		return shown;
	}

	/** Prints a new toast, a dialog that has opened, and an activity the game started. */
	void shown(GameHost host) {
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		boolean wasUp = dialogUp;
		dialogUp = latest != null && latest.isShowing();
		if (dialogUp && !wasUp) {
			StringBuilder line = new StringBuilder("dialog: " + shadowOf(latest).getMessage());
			for (Button button : buttons(latest))
				line.append(" [").append(button.getText()).append("]");
			System.out.println(line);
		}
		Intent started = shadowOf(host.activity).getNextStartedActivity();
		if (started != null)
			System.out.println("started: " + started.getAction() + " " + started.getData());
	}
}
