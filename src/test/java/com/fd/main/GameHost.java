package com.fd.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SharedLibraryLoader;
import com.fd.resource.Setting;
import com.fd.screen.LoadingScreen;

import gl.StandInGL;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Assume;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays the host's part for the start and the tests: builds the activity under Robolectric, gives
 * libGDX the GL stand-in for its surface, runs frames at about 60 a second of real time, and
 * delivers taps and the Back key to the game's view.
 */
public class GameHost {

	private static Boolean gdxNatives;

	public final ActivityController<FindSomethingActivity> controller;
	public final FindSomethingActivity activity;
	final Object gl = StandInGL.create();

	/**
	 * libGDX 0.9.9 has its native library for x86 only: anything that needs it is skipped where it
	 * does not load.
	 */
	public static void assumeGdxNatives() {
		if (gdxNatives == null) {
			try {
				new SharedLibraryLoader().load("gdx");
				gdxNatives = true;
			} catch (Throwable t) {
				gdxNatives = false;
			}
		}
		Assume.assumeTrue("libGDX's native library does not load on this machine", gdxNatives);
	}

	/** Starts the activity and its surface, and runs frames until the first loading is over. */
	public GameHost() {
		assumeGdxNatives();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		freshInstall();
		controller = Robolectric.buildActivity(FindSomethingActivity.class).setup();
		activity = controller.get();
		Gdx.gl = (com.badlogic.gdx.graphics.GL11) gl;
		Gdx.gl10 = (com.badlogic.gdx.graphics.GL11) gl;
		Gdx.gl11 = (com.badlogic.gdx.graphics.GL11) gl;
		graphics().onSurfaceChanged((javax.microedition.khronos.opengles.GL10) gl, 800, 480);
		untilLoaded();
	}

	public FindSomethingGame game() {
		return activity.game;
	}

	AndroidGraphics graphics() {
		return (AndroidGraphics) Gdx.graphics;
	}

	/** Runs one frame, then what the game posted to the UI thread. */
	public void frame() {
		long start = System.nanoTime();
		graphics().onDrawFrame((javax.microedition.khronos.opengles.GL10) gl);
		shadowOf(Looper.getMainLooper()).idle();
		long left = 16_666_667L - (System.nanoTime() - start);
		if (left > 0) {
			try {
				Thread.sleep(left / 1_000_000L);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public void run(float seconds) {
		for (int i = 0; i < seconds * 60; i++)
			frame();
	}

	/**
	 * Runs frames while the loading screen shows, for two minutes at most, then a second more: a
	 * stage maps touches only once it has been drawn.
	 */
	public void untilLoaded() {
		frame();
		for (int i = 0; i < 7200 && game().getScreen() instanceof LoadingScreen; i++)
			frame();
		run(1);
	}

	/** Taps at x, y in screen pixels (origin top left), then runs a second of frames. */
	public void tap(float x, float y) {
		View view = graphics().getView();
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		frame();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		run(1);
	}

	/** Taps the middle of an actor of an 800x480 stage, then runs a second of frames. */
	public void tap(Actor actor) {
		Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(at.x, 480 - at.y);
	}

	/** Runs frames until done holds, for the given seconds at most; tells whether it holds. */
	public boolean until(BooleanSupplier done, float seconds) {
		for (int i = 0; i < seconds * 60 && !done.getAsBoolean(); i++)
			frame();
		return done.getAsBoolean();
	}

	/** Drags from x1, y1 to x2, y2 (screen pixels) over half a second, then runs a second. */
	public void drag(float x1, float y1, float x2, float y2) {
		View view = graphics().getView();
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		frame();
		for (int i = 1; i <= 30; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE,
					x1 + (x2 - x1) * i / 30, y1 + (y2 - y1) * i / 30, 0));
			frame();
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x2, y2, 0));
		run(1);
	}

	/**
	 * Pauses the activity. libGDX's onPause waits for the GL thread to take the pause, so a
	 * thread plays that part once the UI thread waits.
	 */
	public void pause() {
		final Thread ui = Thread.currentThread();
		Thread glThread = new Thread(() -> {
			while (ui.getState() != Thread.State.WAITING)
				Thread.onSpinWait();
			graphics().onDrawFrame((javax.microedition.khronos.opengles.GL10) gl);
		});
		glThread.start();
		controller.pause();
		try {
			glThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Sends the app to the background, as Home does, and brings it back to the front. */
	public void home() {
		pause();
		controller.stop();
		controller.restart().resume();
	}

	/** Presses Back, then runs a second of frames. */
	public void back() {
		View view = graphics().getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frame();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		run(1);
	}

	public String screen() {
		return game().getScreen().getClass().getSimpleName();
	}

	/**
	 * A new process starts Setting from its first values, but here its statics outlive a test and
	 * Setting.load leaves alone what nothing saved: puts those back as a fresh install has them.
	 */
	static void freshInstall() {
		Setting.open_magicNum = Setting.find_ClockNum = Setting.winNum = Setting.noErrorNum = 0;
		Setting.usedEyePropNum = Setting.usedTimePropNum = Setting.usedWipePropNum = 0;
		Setting.threeStarNum = Setting.fiftyNum = Setting.maxRecord = 0;
		Setting.hasTitleId = -1;
		Setting.maxLevel = 1;
		Setting.isCreatedRole = false;
		Setting.selectedRoleId = 0;
		Arrays.fill(Setting.possessRoleStates, 0);
		Arrays.fill(Setting.scene_levels_cur, 0);
		Arrays.fill(Setting.scene_levels_isOver, true);
		Arrays.fill(Setting.scene_lockState, 0);
		Setting.scene_lockState[1] = 1;
		Arrays.fill(Setting.skill_levels, 0);
	}

	/** Ends the activity as Android does; the game's own teardown releases its statics. */
	public void close() {
		pause();
		controller.stop().destroy();
	}
}
