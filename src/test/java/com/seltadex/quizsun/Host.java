package com.seltadex.quizsun;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.seltadex.common.DisplayEnvironment;
import com.seltadex.common.ImageDownloader;
import com.seltadex.common.RFEnvironment;
import com.seltadex.common.RFSoundManager;
import com.seltadex.common.ads.RFInApp;
import com.seltadex.common.ads.RFOfferwallStatic;
import com.seltadex.googlebilling.RFGoogleBilling;

import gameserver.GameServer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What a device does for the app and Robolectric doesn't: a fresh process, ANDROID_ID, media the
 * player can open, and window focus; then the main looper runs while the app's threads work.
 */
public final class Host {
	public static final String ANDROID_ID = "5e1ad3c0ffee0042";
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
		return controller;
	}

	/** The process dies with the activity on a device; here its static state is dropped instead. */
	private static void newProcess() {
		DisplayEnvironment.getInstance().setLoad(false);
		RFEnvironment.releaseInstance();
		RFEnvironment.AndroidID = null;
		RFSoundManager.releaseInstance();
		ImageDownloader.releaseInstance();
		ImageDownloader.getInstance().clearCache();
		ImageDownloader.releaseInstance();
		RFGoogleBilling.releaseInstence();
		RFInApp.mRFGoogleBilling = null;
		RFOfferwallStatic.mRFAdpopcorn = null;
		RFOfferwallStatic.mRFTapjoy = null;
		RFOfferwallStatic.mRFTnk = null;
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
}
