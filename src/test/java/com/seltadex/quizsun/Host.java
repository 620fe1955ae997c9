package com.seltadex.quizsun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.seltadex.common.DisplayEnvironment;
import com.seltadex.common.ImageDownloader;
import com.seltadex.common.RFEnvironment;
import com.seltadex.common.RFSoundManager;
import com.seltadex.common.ads.RFInApp;
import com.seltadex.common.ads.RFOfferwallStatic;
import com.seltadex.googlebilling.RFGoogleBilling;
import com.seltadex.quizsun.main.stage.StageActivity;
import com.seltadex.quizsun.main.stage.game.GameActivity;

import gameserver.GameServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * What a device does for the app and Robolectric doesn't: a fresh process, ANDROID_ID, media the
 * player can open, and window focus; then the main looper runs while the app's threads work.
 */
public final class Host {
	public static final String ANDROID_ID = "5e1ad3c0ffee0042";
	/** The member id the game derives from ANDROID_ID. */
	public static final String MEMBER = UUID.nameUUIDFromBytes(ANDROID_ID.getBytes(StandardCharsets.UTF_8)).toString();
	private static GameServer server;
	private static int port;

	/** A stand-in game server with the data file's state, at the port both address settings name. */
	public static GameServer serve() throws IOException {
		if (server != null) {
			server.stop();
		}
		server = new GameServer(GameServer.DATA);
		port = server.start(port);
		System.setProperty("quizsun.api.url", "http://127.0.0.1:" + port + "/");
		System.setProperty("quizsun.base.url", "http://127.0.0.1:" + port + "/");
		return server;
	}

	public static ActivityController<MainActivity> launch() {
		newProcess();
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.windowFocusChanged(true);
		launched = controller;
		return controller;
	}

	/** The process dies with the activity on a device; here its static state is dropped instead. */
	private static void newProcess() {
		DisplayEnvironment.getInstance().setLoad(false);
		RFEnvironment.releaseInstance();
		RFEnvironment.AndroidID = null;
		RFSoundManager.releaseInstance();
		ImageDownloader.getInstance().clearCache();
		ImageDownloader.releaseInstance();
		RFGoogleBilling.releaseInstence();
		RFInApp.mRFGoogleBilling = null;
		RFOfferwallStatic.mRFAdpopcorn = null;
		RFOfferwallStatic.mRFTapjoy = null;
		RFOfferwallStatic.mRFTnk = null;
	}

	private static ActivityController<MainActivity> launched;

	/** The activity that launch() last started. */
	public static ActivityController<MainActivity> controller() {
		return launched;
	}

	/** Launches against the server as it is and waits for the home screen. */
	public static MainActivity home() {
		MainActivity activity = launch().get();
		waitUntil("the home screen", () -> activity.findViewById(R.id.btnMainStart) != null);
		return activity;
	}

	/** The screen shown over home: child 1 of llMainLayout. */
	@SuppressWarnings("unchecked")
	public static <T extends View> T screen(MainActivity activity) {
		ViewGroup main = activity.findViewById(R.id.llMainLayout);
		return main.getChildCount() < 2 ? null : (T) main.getChildAt(1);
	}

	/** Opens a stage from home; the question image can't be in before the caller looks. */
	public static GameActivity openStage(MainActivity activity, int stage) {
		tap(activity.findViewById(R.id.btnMainStart));
		StageActivity stages = screen(activity);
		stages.findViewById(stage).performClick();
		return screen(activity);
	}

	/** Answers an O/X stage, each answer once its question image is in. */
	public static void answer(GameActivity game, String answers) {
		for (char answer : answers.toCharArray()) {
			Button button = game.findViewById(answer == 'O' ? R.id.btnGameEXBtnO : R.id.btnGameEXBtnX);
			waitUntil("the question image", button::isEnabled);
			tap(button);
		}
	}

	/** A store app that opens market: and http: links, as a device has. */
	public static void storeInstalled() {
		ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
		ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packageManager.addActivityIfNotPresent(store);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("market");
		filter.addDataScheme("http");
		packageManager.addIntentFilterForActivity(store, filter);
	}

	/** A tap, then the main looper runs what it posted. */
	public static void tap(View view) {
		assertTrue("tapped view is enabled", view.isEnabled());
		view.performClick();
		idle(20);
	}

	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static AlertDialog waitForAlert(String message) {
		waitUntil("a dialog saying " + message, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains(message));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** A button's word on one line, all of it inside the button's padding. */
	public static void assertWordWhole(TextView button) {
		assertEquals(1, button.getLayout().getLineCount());
		assertTrue(button.getLayout().getHeight()
				<= button.getHeight() - button.getTotalPaddingTop() - button.getTotalPaddingBottom());
	}
}
