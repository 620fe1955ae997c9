/*
 * Robolectric tests of the app's launch path against the local game server. They cover intro then
 * home, network and server failures with retry, and the phone-state permission answer. They also
 * cover the start notices from Start, the app icons, sound, and the hooks that pass activity
 * results to billing and new intents to deep links. Each test sets the server's state before
 * launching, since launch reads it. It then runs the main looper until the expected dialog or the
 * home screen appears.
 */
package com.seltadex.quizsun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.igaworks.IgawCommon;
import com.seltadex.common.NoticeImageDialog;
import com.seltadex.common.RFSoundManager;
import com.seltadex.common.ads.RFInApp;
import com.seltadex.googlebilling.util.IabHelper;
import com.seltadex.quizsun.intro.IntroDialog;

import gameserver.GameServer;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/**
	 * The alert shown when the member's data can't be fetched. Its positive button retries and its
	 * negative button leaves.
	 */
	private static final String RETRY = "내 정보를 가져오는데 실패 하였습니다. 재시도 하시겠습니까?";

	/**
	 * Clicks a dialog button, then runs what the click posted to the main looper.
	 */
	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		Host.idle(20);
	}

	/**
	 * The intro dialog is up right after launch and gone once the server's welcome notice shows.
	 * Home lists three bottom icons, the second labelled by its second child.
	 */
	@Test
	public void launchShowsIntroThenHomeWithTheServersAppsAndNotice() throws Exception {
		Host.serve();
		ActivityController<MainActivity> controller = Host.launch();
		Dialog intro = ShadowDialog.getLatestDialog();
		assertTrue(intro instanceof IntroDialog && intro.isShowing());
		MainActivity activity = controller.get();
		Host.waitUntil("the home screen", () -> activity.findViewById(R.id.btnMainStart) != null);
		assertEquals("시작", ((TextView) activity.findViewById(R.id.btnMainStart)).getText().toString());
		ViewGroup icons = activity.findViewById(R.id.rlMainBottomIconLayout);
		assertEquals(3, icons.getChildCount());
		assertEquals("단어별", ((TextView) ((ViewGroup) icons.getChildAt(1)).getChildAt(1)).getText().toString());
		Host.waitForAlert("퀴즈썬에 오신 것을 환영합니다!");
		assertFalse(intro.isShowing());
	}

	/**
	 * The network is taken away after launch begins. The error alert waits until the network is
	 * put back, and its positive button then retries and reaches home.
	 */
	@Test
	public void noNetworkShowsTheErrorUntilRetryFindsIt() throws Exception {
		Host.serve();
		ActivityController<MainActivity> controller = Host.launch();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the same network can be restored before the retry.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		AlertDialog error = Host.waitForAlert("인터넷 연결을 확인해 주세요.");
		assertEquals("오류", String.valueOf(shadowOf(error).getTitle()));
		shadowOf(connectivity).setActiveNetworkInfo(network);
		click(error, DialogInterface.BUTTON_POSITIVE);
		Host.waitUntil("the home screen", () -> controller.get().findViewById(R.id.btnMainStart) != null);
	}

	/**
	 * Two launches against a stopped server. In the first, the negative button finishes the
	 * activity. In the second, a server is started again on the same port and the positive button
	 * then loads home, which had not appeared before.
	 */
	@Test
	public void serverDownOffersRetryOrLeaving() throws Exception {
		Host.serve().stop();
		MainActivity leaving = Host.launch().get();
		click(Host.waitForAlert(RETRY), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(leaving.isFinishing());

		Host.serve().stop();
		MainActivity retrying = Host.launch().get();
		AlertDialog retry = Host.waitForAlert(RETRY);
		assertTrue(retrying.findViewById(R.id.btnMainStart) == null);
		Host.serve();
		click(retry, DialogInterface.BUTTON_POSITIVE);
		Host.waitUntil("the home screen", () -> retrying.findViewById(R.id.btnMainStart) != null);
	}

	/**
	 * Launch first fails on the stopped server, then a granted phone-state result for request 1
	 * loads home. A denied result shows the consent alert. Its positive button asks for the
	 * permission again, and its negative button finishes the activity.
	 */
	@Test
	public void phoneStatePermissionResult() throws Exception {
		Host.serve().stop();
		MainActivity activity = Host.launch().get();
		Host.waitForAlert(RETRY);
		Host.serve();
		String[] phoneState = {"android.permission.READ_PHONE_STATE"};
		activity.onRequestPermissionsResult(1, phoneState, new int[] {PackageManager.PERMISSION_GRANTED});
		Host.waitUntil("the home screen", () -> activity.findViewById(R.id.btnMainStart) != null);

		activity.onRequestPermissionsResult(1, phoneState, new int[] {PackageManager.PERMISSION_DENIED});
		AlertDialog denied = Host.waitForAlert("권한사용을 동의해주셔야 이용이 가능합니다.");
		click(denied, DialogInterface.BUTTON_POSITIVE);
		assertEquals(phoneState[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		activity.onRequestPermissionsResult(1, phoneState, new int[] {PackageManager.PERMISSION_DENIED});
		click(Host.waitForAlert("권한사용을 동의해주셔야 이용이 가능합니다."), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}

	/**
	 * The next activity the app started, or null if none. Robolectric removes it from its queue,
	 * so each call returns a different one.
	 */
	private static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * The maintenance notice can't be cancelled. Its button opens MTPopupLink in a new activity
	 * and finishes the game's activity.
	 */
	@Test
	public void maintenanceNoticeCantBeCancelledAndClosesTheGame() throws Exception {
		GameServer server = Host.serve();
		server.notice.put("IsMTShow", "1");
		server.notice.put("MTPopupText", "서버 점검 중입니다.");
		server.notice.put("MTPopupLink", "http://127.0.0.1/notice");
		MainActivity activity = Host.home();
		AlertDialog maintenance = Host.waitForAlert("서버 점검 중입니다.");
		assertFalse(shadowOf(maintenance).isCancelable());
		click(maintenance, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Uri.parse("http://127.0.0.1/notice"), nextStarted(activity).getData());
		assertTrue(activity.isFinishing());
	}

	/**
	 * IsUpdate with AppVersion 2 exceeds the test app's versionCode, so the update dialog shows.
	 * Its positive button opens the store page for this package.
	 */
	@Test
	public void updateNoticeOpensTheStorePage() throws Exception {
		GameServer server = Host.serve();
		server.notice.put("IsUpdate", "1");
		server.notice.put("AppVersion", "2");
		Host.storeInstalled();
		MainActivity activity = Host.home();
		click(Host.waitForAlert("업데이트 하시겠습니까?"), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Uri.parse("market://details?id=com.seltadex.quizsun"), nextStarted(activity).getData());
	}

	/**
	 * Runs twice, each time with a fresh server and launch. Tapping the image opens the notice's
	 * market link, while tapping close opens nothing. In both cases the dialog is dismissed.
	 * Native graphics and the fixed size let assertWordWhole measure the close button.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void imageNoticeOpensItsLinkOrCloses() throws Exception {
		for (boolean closeButton : new boolean[] {false, true}) {
			GameServer server = Host.serve();
			server.notice.put("ImageUrl", "notice/event.png");
			server.notice.put("Link", "market://details?id=com.example.quizmoon");
			Host.storeInstalled();
			MainActivity activity = Host.home();
			Host.waitUntil("the image notice", () -> ShadowDialog.getLatestDialog() instanceof NoticeImageDialog);
			Dialog notice = ShadowDialog.getLatestDialog();
			Host.idle(100);
			Host.assertWordWhole((TextView) notice.findViewById(R.id.btNoticeImageClose));
			Host.tap(notice.findViewById(closeButton ? R.id.btNoticeImageClose : R.id.ivpNoticeImageBg));
			// Gives the dismissal and any link start time to run.
			Host.idle(500);
			assertFalse(notice.isShowing());
			Intent link = nextStarted(activity);
			// link is null when nothing was started, so its data is read only when an intent is
			// present.
			assertEquals(closeButton ? null : Uri.parse("market://details?id=com.example.quizmoon"), link == null ? null : link.getData());
		}
	}

	/**
	 * Child 2 of the bottom icon layout is the third app. Tapping its first child opens that app's
	 * store page.
	 */
	@Test
	public void appIconOpensItsStorePage() throws Exception {
		Host.serve();
		Host.storeInstalled();
		MainActivity activity = Host.home();
		ViewGroup icons = activity.findViewById(R.id.rlMainBottomIconLayout);
		Host.tap(((ViewGroup) icons.getChildAt(2)).getChildAt(0));
		assertEquals(Uri.parse("market://details?id=com.example.oxking"), nextStarted(activity).getData());
	}

	/**
	 * Reads a private field by reflection. Only fields declared on the object's own class are
	 * found, not inherited ones.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/**
	 * Background music plays on home and follows the activity through pause and resume. A button
	 * tap plays the click effect through the sound pool.
	 */
	@Test
	public void soundsLoadAndMusicFollowsTheActivity() throws Exception {
		Host.serve();
		MainActivity activity = Host.home();
		ActivityController<MainActivity> controller = Host.controller();
		MediaPlayer music = (MediaPlayer) field(RFSoundManager.getInstance(), "mp");
		assertTrue(music.isPlaying());
		Host.tap(activity.findViewById(R.id.btnMainStart));
		SoundPool effects = (SoundPool) field(RFSoundManager.getInstance(), "mSndPool");
		assertTrue(shadowOf(effects).wasResourcePlayed(R.raw.btn_click));
		controller.pause();
		assertFalse(music.isPlaying());
		controller.resume();
		assertTrue(music.isPlaying());
	}

	/**
	 * A billing helper that records the request code shows that activity result 10001 reaches
	 * billing. A new intent's data then reaches the deep-link hook, and assertSame checks it is
	 * the very same Uri object.
	 */
	@Test
	public void activityResultsGoToBillingAndNewIntentsToDeepLinks() throws Exception {
		Host.serve();
		MainActivity activity = Host.home();
		ActivityController<MainActivity> controller = Host.controller();
		int[] handled = new int[1];
		RFInApp.mRFGoogleBilling.mHelper = new IabHelper(activity, "") {
			@Override
			public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
				handled[0] = requestCode;
				return true;
			}
		};
		activity.onActivityResult(10001, Activity.RESULT_OK, new Intent());
		assertEquals(10001, handled[0]);
		Intent deepLink = new Intent(Intent.ACTION_VIEW, Uri.parse("quizsun://reward"));
		controller.newIntent(deepLink);
		assertNotNull(IgawCommon.lastDeepLink);
		assertSame(deepLink.getData(), IgawCommon.lastDeepLink.getData());
	}
}
