/*
 * Hosts the game and feeds it display data. onCreate resets the game's static state, builds the
 * game, measures the display into shared landscape scale factors, loads settings, records the
 * daily login bonus and hides the system bars. Focus and lifecycle callbacks combine the game's
 * static isLockScreening with the local isPause and isOnDialogShow flags to decide when music
 * pauses or resumes. Confirming the exit dialog finishes the activity, and isOnDialogFinishApp
 * then makes onDestroy end the process.
 */
package com.fd.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.fd.resource.Setting;
import com.fd.utils.NewDayCheck;
import com.xs.findobject.R;

public class FindSomethingActivity extends DoodleActivity {

	public static final float fullScreenWidth = 800.0f;// 全屏游戏的宽度
	public static final float fullScreenHeight = 480.0f; // 全屏游戏的高度
	private static final Rect FEATURE_VIEW_RECT_BOTTOM = new Rect(0, 705, 480,
			800);

	View adView;

	/**
	 * maxHeight caps the strip height that getRect reserves; minWidth and minHeight are recomputed
	 * from the dp values on every getRect call.
	 */
	public final int maxWidth = 550, maxHeight = 80;
	public int minWidth = 0, minHeight = 0;
	public final int minWidth_dp = 350, minHeight_dp = 50;
	Rect rect;

	/**
	 * Start at the 800x480 design size until initSizeParameter stores the measured display; the
	 * scale fields are measured size divided by design size.
	 */
	public static int real_DeviceWidth = 800,
			real_DeviceHeight = (int) fullScreenHeight;
	public static float screen_scaleX = 1.0f, screen_scaleY = 1.0f;

	FindSomethingGame game;
	ActivityHandler activityHandler;
	public float density = 1.0f;

	Dialog exitDialog, ad_exitDialog;

	/**
	 * isOnDialogShow stops focus regain from restarting music while the exit dialog or a purchase
	 * is up; isOnDialogFinishApp records a confirmed exit for onDestroy.
	 */
	boolean isOnDialogShow = false, isOnDialogFinishApp = false;
	boolean isPause = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("start create findsomethingActivity...");
		init();
		Setting.getSharedPreferences(this);
		Setting.load();
		checkLoginBound();
		hideSystemUI();
		System.out.println("end create findsomethingActivity...");
	}

	private void init() {
		// The game's static fields outlive an activity instance within one process, so they are
		// reset before a new game object is built.
		FindSomethingGame.startInit();
		game = new FindSomethingGame(this);
		initialize(game, false);

		initSizeParameter();

		activityHandler = new ActivityHandler(this);
		init_UIs();
	}

	private void initSizeParameter() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		real_DeviceWidth = dm.widthPixels;
		real_DeviceHeight = dm.heightPixels;
		// always treat the longer side as the width
		if (real_DeviceWidth < real_DeviceHeight) {
			// The height comes from dm.widthPixels because real_DeviceWidth was already
			// overwritten; a 1080x1920 portrait reading becomes 1920x1080, giving scales 2.4 and
			// 2.25.
			real_DeviceWidth = real_DeviceHeight;
			real_DeviceHeight = dm.widthPixels;
		}

		screen_scaleX = (real_DeviceWidth / fullScreenWidth);
		screen_scaleY = (real_DeviceHeight / fullScreenHeight);
		density = dm.density;
		float ds = dm.density;

		System.out.println("real_dw=" + real_DeviceWidth + " real_dh="
				+ real_DeviceHeight + " g_X=" + FindSomethingGame.gScaleX
				+ " g_Y=" + FindSomethingGame.gScaleY + " ds=" + ds);
		FindSomethingGame.screen_parasInit(real_DeviceWidth, real_DeviceHeight,
				ds, isPad(dm));
	}

	/**
	 * Estimates the diagonal in inches and treats 6 or more as a pad. If densityDpi and xdpi
	 * differ by more than 40, densityDpi is used for both axes; for example 1280x800 at 160 dpi
	 * gives sqrt(8²+5²) ≈ 9.4, so a pad.
	 */
	private boolean isPad(DisplayMetrics dm) {

		double x = 0, y = 0;
		if (Math.abs(dm.densityDpi - dm.xdpi) > 40) {
			x = Math.pow((double) dm.widthPixels / dm.densityDpi, 2);
			y = Math.pow((double) dm.heightPixels / dm.densityDpi, 2);
		} else {
			x = Math.pow(dm.widthPixels / dm.xdpi, 2);
			y = Math.pow(dm.heightPixels / dm.ydpi, 2);
		}

		double screenInches = Math.sqrt(x + y);
		System.out.println("screen inches==" + screenInches + "xdpi=="
				+ dm.xdpi + " ydpi==" + dm.ydpi + " denisty.dpi="
				+ dm.densityDpi);
		return (screenInches >= 6.0);
	}

	public Rect getRect() {
		if (rect == null) {
			rect = new Rect();
		}

		// Yields a bottom-centred rect in 800x480 design coordinates. With density 2 and scales
		// 2.4/2.25: minWidth = 291+2 = 293, so left 253 and right 546; minHeight = 44*2+2 = 90,
		// capped at 80, so top 400.
		minWidth = (int) (minWidth_dp * density / screen_scaleX) + 2;
		minHeight = (int) (minHeight_dp * density / screen_scaleY) * 2 + 2;
		int left = (int) ((fullScreenWidth - minWidth) / 2);
		int right = (int) ((fullScreenWidth + minWidth) / 2);
		int top = (int) (fullScreenHeight
				- ((minHeight > maxHeight) ? maxHeight : minHeight));
		int bottom = (int) fullScreenHeight;
		rect.set(left, top, right, bottom);
		System.out.println("left=" + left + " right=" + right + " top=" + top
				+ " minWidth=" + minWidth + " minHeight=" + minHeight);
		System.out.println("minWidth_dp=" + minWidth_dp + "minHeight_dp="
				+ minHeight_dp + " density=" + density + " screen_scaleX="
				+ screen_scaleX + " screen_scaleY=" + screen_scaleY);

		return rect;
	}

	public void init_UIs() {
		isOnDialogFinishApp = false;
		createView();
		// The yes button sets the flag before finish() so onDestroy sees it; no closes the dialog
		// and clears isOnDialogShow so focus regain may restart music.
		exitDialog = new AlertDialog.Builder(this)
				.setMessage(getString(R.string.exit))
				.setPositiveButton(R.string.button_yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								isOnDialogFinishApp = true;
								finish();
							}
						})
				.setNegativeButton(R.string.button_no,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								exitDialog.dismiss();
								isOnDialogShow = false;
								System.out.println("dialog...");
							}
						}).create();
	}

	public void show_exitDialog() {
		exitDialog.show();
		isOnDialogShow = true;

		Window w = exitDialog.getWindow();
		w.setGravity(Gravity.CENTER);
		Display d = w.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = w.getAttributes();
		Point size = new Point();
		d.getSize(size);
		// Window attributes are changed after show(), so the dialog is centred at half the display
		// width.
		p.width = size.x / 2;
		w.setAttributes(p);
	}

	/**
	 * Leaves isOnDialogShow untouched; onResume clears it.
	 */
	public void hide_Dialog() {
		if (exitDialog.isShowing()) {
			exitDialog.dismiss();
		}
	}

	public void rate() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("market://details?id=" + getPackageName()));
		try {
			// With no app handling the market URI, startActivity throws, and a toast is shown in
			// its place.
			startActivity(i);
		} catch (Exception e) {
			Toast.makeText(this, "Market Not Work", Toast.LENGTH_LONG).show();
		}
	}

	public void setOrientation_landscape(boolean isLandscape) {
		if (isLandscape)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	private void createView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		adView = inflater.inflate(R.layout.my_featureview_layout_ad, null);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		System.out.println("has Focus....\t" + hasFocus);
		// Losing focus marks the screen locked and pauses music unless onPause or a dialog already
		// covers it; regaining focus resumes music only when neither applies.
		if (game != null) {
			if (hasFocus) {
				FindSomethingGame.isLockScreening = false;
				if (!isOnDialogShow && !isPause) {

					game.lockScreenOver();
				}
			} else {

				FindSomethingGame.isLockScreening = true;
				if (!isPause && !isOnDialogShow) {
					System.out.println("lose focus pause music.....");
					game.pauseMusic();
				}

			}
		}
		super.onWindowFocusChanged(hasFocus);
		// The bars are hidden again on each focus gain in case they came back while focus was
		// away.
		if (hasFocus)
			hideSystemUI();
	}

	@Override
	protected void onResume() {
		System.out.println("start onResume FindsomethingActivity...");

		// isPreReadingOver turns true only after create has built the loading screen, so resuming
		// earlier skips the reload.
		if (FindSomethingGame.isPreReadingOver) {
			game.setLoadingScreen();
		}
		isOnDialogShow = false;
		isPause = false;
		super.onResume();
		System.out.println("end onResume FindsomethingActivity...");
	}

	@Override
	protected void onPause() {
		System.out.println("start onPause FindsomethingActivity...");

		// Set first so a focus change arriving after pause neither pauses nor resumes music a
		// second time.
		isPause = true;
		Setting.save_inf();
		hide_Dialog();
		game.pause();

		super.onPause();
		System.out.println("end onPause FindsomethingActivity...");

	}

	@Override
	protected void onDestroy() {
		if (game != null) {
			game.destroy();
			// Nulling the game makes later focus callbacks skip it.
			game = null;
		}
		super.onDestroy();
		System.out.println("onDestroy FindsomethingActivity...");
		if (isOnDialogFinishApp) {

			// The process ends only after the user confirmed the exit dialog.
			System.exit(0);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void purchase(int gold) {
		super.purchase(gold);
		// Keeps focus regain after the purchase flow from restarting music; onResume clears the
		// flag.
		isOnDialogShow = true;
	}

	public boolean close_fullscreen_small() {
		return false;
	}

	/**
	 * Must run after Setting.load. The first launch never grants a bonus, but marks its day as
	 * used. Later launches grant one on the first launch of each new day, and then update
	 * lastUsedTime. The launch counter grows on every call.
	 */
	private void checkLoginBound() {
		long cur = System.currentTimeMillis();
		if (Setting.startGameNum != 0) {
			if (!NewDayCheck.isSameDay(Setting.lastUsedTime)) {
				Setting.canPlay = true;
				Setting.lastUsedTime = cur;
				FindSomethingGame.loginBonus = true;
				System.out.println("game num=" + Setting.startGameNum);
			}
		} else {
			Setting.lastUsedTime = cur;
		}

		Setting.startGameNum += 1;

	}

	void hideSystemUI() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// This work only for android 4.4+
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			// From Jelly Bean on, the layout flags let content draw under the hidden bars;
			// IMMERSIVE_STICKY lets the bars show briefly on a swipe and hide again.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				decorView.setSystemUiVisibility(uiOptions
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

		}
	}

}
