package com.fd.main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: mvn -q test -Dtest=Launch -Dtaps="283,180 back". Starts the game, waits for the
 * first loading, then for each step taps at x,y (screen pixels of the 800x480 display, origin top
 * left) or presses back, runs a second, and prints the screen the game is on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Launch {

	@Test
	public void launch() {
		GameHost host = new GameHost();
		System.out.println("screen: " + host.screen());
		String taps = System.getProperty("taps", "").trim();
		for (String step : taps.isEmpty() ? new String[0] : taps.split("\\s+")) {
			if (step.equals("back")) {
				host.back();
			} else {
				String[] xy = step.split(",");
				host.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			}
			System.out.println(step + " -> screen: " + host.screen());
		}
	}
}
