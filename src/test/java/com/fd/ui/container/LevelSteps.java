package com.fd.ui.container;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.fd.main.GameHost;
import com.fd.resource.Resource;
import com.fd.resource.Setting;
import com.fd.ui.widget.PictureElementButton;

/** Steps the level tests share: reaching a level of scene 1 and tapping pictures of its strip. */
public class LevelSteps {

	/**
	 * Sets what creating the first role (J3), the tutorial (J9) and winning levels 1..level-1
	 * leave behind.
	 */
	static void played(GameHost host, int level) {
		Setting.isCreatedRole = true;
		Setting.isTutorial = false;
		Setting.scene_levels_cur[1] = level - 1;
		host.game().role.setId(0);
	}

	/** Lets go of the level's picture packs; the next host starts Setting afresh. */
	public static void forget() {
		Resource.dispose_Loadpics();
	}

	/** Taps Story, the carousel's Next and the map, then waits out the target countdown. */
	public static PlayPanel enter(GameHost host, int level) {
		played(host, level);
		host.tap(400, 163);
		host.tap(750, 50);
		host.tap(400, 240);
		return play(host);
	}

	/** Starts the level through the game's own entry, as the map does. */
	public static PlayPanel start(GameHost host, int level) {
		played(host, level);
		ScenePanel.sceneId = 1;
		host.game().setGameMode(1);
		host.game().setPlayScreen(1, level);
		return play(host);
	}

	static PlayPanel play(GameHost host) {
		host.until(() -> host.screen().equals("PlayScreen"), 20);
		host.run(5);
		return host.game().playScreen.playPanel;
	}

	public static PictureElementButton find(PlayPanel pp, String name) {
		for (PictureElementButton b : pp.picturePanel.pContainerGroup.pEGroup.get_pictureBtns())
			if (b.element.getName().equals(name))
				return b;
		return null;
	}

	/** Scrolls the strip to b and gives b's centre in screen pixels (origin top left). */
	public static Vector2 show(GameHost host, PlayPanel pp, PictureElementButton b) {
		pp.picturePanel.findPicturePanel.scrollX(b.getX() + b.getWidth() / 2 - 390);
		host.frame();
		Vector2 v = b.localToStageCoordinates(new Vector2(b.getWidth() / 2, b.getHeight() / 2));
		return v.set(v.x, 480 - v.y);
	}

	/** Taps the first picture named name, then runs a second. */
	public static PictureElementButton tap(GameHost host, PlayPanel pp, String name) {
		PictureElementButton b = find(pp, name);
		Vector2 at = show(host, pp, b);
		host.tap(at.x, at.y);
		return b;
	}

	/** A touch down and up at x, y, one frame each, without the second that GameHost.tap runs. */
	public static void press(GameHost host, float x, float y) {
		View view = ((AndroidGraphics) Gdx.graphics).getView();
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		host.frame();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y, 0));
		host.frame();
	}
}
