/*
 * Drives the stage list and the dialogs reached from it: stage buttons that follow the member's
 * progress, the ad asked for after stage 3, the back key, the coin shop and the free-coin
 * offerwalls. The GameServer's coins and stages maps, keyed by Host.MEMBER, set the starting point
 * and record what the app sends. Static fields on the IgawAdpopcorn and TnkSession classes and the
 * billing helper in RFInApp are set by the tests to feed points or purchases in. A fresh server
 * starts the member with 100 coins, as the 120, 150 and 200 totals below show.
 */
package com.seltadex.quizsun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorviza.component.RFProgressDialog;
import com.igaworks.IgawAdpopcorn;
import com.seltadex.common.ads.RFInApp;
import com.seltadex.googlebilling.util.IabHelper;
import com.seltadex.googlebilling.util.IabResult;
import com.seltadex.googlebilling.util.Purchase;
import com.seltadex.quizsun.main.stage.OfferDialog;
import com.seltadex.quizsun.main.stage.ShopDialog;
import com.seltadex.quizsun.main.stage.StageActivity;
import com.seltadex.quizsun.main.stage.game.GameActivity;
import com.seltadex.quizsun.main.stage.game.result.ResultActivity;
import com.tnkfactory.ad.TnkSession;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StageTest {
	/**
	 * Taps start on the home screen and returns the stage screen that becomes current.
	 */
	private static StageActivity stages(MainActivity activity) {
		Host.tap(activity.findViewById(R.id.btnMainStart));
		return Host.screen(activity);
	}

	/** Whether a stage button shows cleared (no label), open (label), or locked (lock and disabled). */
	private static String state(StageActivity stages, int stage) {
		View button = stages.findViewById(stage);
		ViewGroup parent = (ViewGroup) button.getParent();
		// Locked needs both the lock showing and the button disabled; a visible lock alone falls
		// through to the label check.
		if (parent.getChildAt(2).getVisibility() == View.VISIBLE && !button.isEnabled()) {
			return "locked";
		}
		return parent.getChildAt(1).getVisibility() == View.VISIBLE ? "open" : "cleared";
	}

	@Test
	public void stagesFollowTheMembersProgress() throws Exception {
		GameServer server = Host.serve();
		// 1250 coins appear with a grouping comma as 1,250.
		server.coins.put(Host.MEMBER, 1250);
		server.stages.put(Host.MEMBER, 3);
		StageActivity stages = stages(Host.home());
		assertEquals("1,250", ((TextView) stages.findViewById(R.id.tvStageCoinText)).getText().toString());
		// With the member at stage 3, earlier stages show cleared, stage 3 open and later ones
		// locked.
		assertEquals("cleared cleared open locked locked", state(stages, 1) + " " + state(stages, 2) + " "
				+ state(stages, 3) + " " + state(stages, 4) + " " + state(stages, 5));

		// At stage 5, tapping it shows an alert and the stage screen stays current.
		Host.serve().stages.put(Host.MEMBER, 5);
		stages = stages(Host.home());
		Host.tap(stages.findViewById(5));
		Host.waitForAlert("곧 업데이트 예정 입니다.");
		assertTrue(Host.screen(Host.controller().get()) instanceof StageActivity);
	}

	@Test
	public void everyThirdStageAsksForAFullScreenAdAndGoesOn() throws Exception {
		GameServer server = Host.serve();
		// Stage 3 made of stage 1's O/X questions.
		for (String[] question : new ArrayList<>(server.questions)) {
			if (question[0].equals("1")) {
				String[] copy = question.clone();
				copy[0] = "3";
				server.questions.add(copy);
			}
		}
		// Rows for stage 3 whose second field is 3 are removed, leaving the copied rows to be
		// answered.
		server.questions.removeIf(question -> question[0].equals("3") && question[1].equals("3"));
		server.stages.put(Host.MEMBER, 3);
		MainActivity activity = Host.home();
		GameActivity game = Host.openStage(activity, 3);
		Host.answer(game, "OXOXO");
		// Finishing stage 3 sets the full-screen ad preference.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("rf", 0).getBoolean("PREF_IS_SHOW_ADMOB_FULLBANNER", false));
		// The InterstitialAd class here answers each load with no fill on the main looper, so
		// idling lets the flow go on to the result screen.
		Host.idle(100);
		assertTrue(Host.screen(activity) instanceof ResultActivity);
	}

	@Test
	public void backKeyStepsBackAScreen() throws Exception {
		Host.serve();
		MainActivity activity = Host.home();
		GameActivity game = Host.openStage(activity, 1);
		// Back steps from the game to the stage list; each later press steps back one more screen,
		// ending with the exit alert on the home screen.
		activity.onBackPressed();
		StageActivity stages = Host.screen(activity);
		stages.findViewById(1).performClick();
		Host.answer(Host.screen(activity), "XXXXX");
		assertTrue(Host.screen(activity) instanceof ResultActivity);
		activity.onBackPressed();
		assertTrue(Host.screen(activity) instanceof StageActivity);
		activity.onBackPressed();
		assertEquals(null, Host.screen(activity));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llMainLayoutBg).getVisibility());
		activity.onBackPressed();
		AlertDialog exit = Host.waitForAlert("정말 종료 하시겠습니까?");
		// The negative button only closes the alert and the activity keeps running.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.idle(20);
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());
		// Once the store is installed, the neutral button opens the app's market page in a new
		// task rather than finishing the activity.
		Host.storeInstalled();
		activity.onBackPressed();
		Host.tap(Host.waitForAlert("정말 종료 하시겠습니까?").getButton(DialogInterface.BUTTON_NEUTRAL));
		Intent review = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.parse("market://details?id=com.seltadex.quizsun"), review.getData());
		assertTrue((review.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertFalse(activity.isFinishing());
	}

	private static ShopDialog openShop(MainActivity activity) {
		Host.tap(stages(activity).findViewById(R.id.btnStageCoinCharge));
		// The shop is a dialog, so it is fetched as the latest one shown.
		return (ShopDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void coinShopPurchaseAnswersUnpaid() throws Exception {
		Host.serve();
		MainActivity activity = Host.home();
		ShopDialog shop = openShop(activity);
		assertEquals("100", shop.mTvShopCoinText.getText().toString());
		// With no purchase flow set up, a coin item ends in the error toast; the next tap is
		// checked by toast count, since the text would repeat.
		Host.tap(shop.findViewById(R.id.btShopScrollViewItemBtn30));
		Host.waitUntil("the error toast", () -> "구매 도중 오류가 발생하였습니다.".equals(ShadowToast.getTextOfLatestToast()));
		int toasts = ShadowToast.shownToastCount();
		Host.tap(shop.findViewById(R.id.btShopScrollViewItemBtn130));
		Host.waitUntil("another error toast", () -> ShadowToast.shownToastCount() == toasts + 1);
		shop.onBackPressed();
		assertFalse(shop.isShowing());
	}

	@Test
	public void paidPurchaseGoesToVerificationWhichRefuses() throws Exception {
		Host.serve();
		MainActivity activity = Host.home();
		ShopDialog shop = openShop(activity);
		List<String> consumed = new ArrayList<>();
		// A helper that at once reports the purchase as paid with result 0, and records any
		// consumption instead of performing it.
		RFInApp.mRFGoogleBilling.mHelper = new IabHelper(activity, "") {
			@Override
			public void launchPurchaseFlow(android.app.Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String payload) {
				listener.onIabPurchaseFinished(new IabResult(0, "paid"), new Purchase(act.getPackageName(), sku, "token", payload));
			}

			@Override
			public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
				consumed.add(purchase.getSku());
			}
		};
		Host.tap(shop.findViewById(R.id.btShopScrollViewItemBtn480));
		// A progress dialog is shown while the paid purchase is being verified.
		assertTrue(ShadowDialog.getLatestDialog() instanceof RFProgressDialog);
		Host.waitUntil("the refusal", () -> "구매 도중 오류가 발생하였습니다.".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal nothing is consumed and the shop's buttons are enabled again.
		assertTrue(consumed.isEmpty());
		assertFalse(shop.mIsButtonDisable);
	}

	@Test
	public void freeCoinDialogOffersTheOfferwalls() throws Exception {
		GameServer server = Host.serve();
		MainActivity activity = Host.home();
		Host.tap(stages(activity).findViewById(R.id.btnStageCoinFreeCharge));
		OfferDialog offers = (OfferDialog) ShadowDialog.getLatestDialog();
		Host.tap(offers.findViewById(R.id.btOfferItemLayoutChargeBtn1));
		// The first offerwall button fails at once with the error toast.
		assertEquals("오류가 발생하였습니다. 잠시 후 다시 시도해 주세요.", ShadowToast.getTextOfLatestToast());
		Host.tap(offers.findViewById(R.id.btOfferItemLayoutChargeBtn2));
		Dialog tnk = ShadowDialog.getLatestDialog();
		assertEquals("무료 코인 받기", String.valueOf(shadowOf(tnk).getTitle()));
		tnk.dismiss();
		// Points waiting when the dialog closes are claimed and credited: 100 plus 20 gives 120 on
		// the server.
		IgawAdpopcorn.unclaimedPoints = 20;
		offers.onBackPressed();
		assertFalse(offers.isShowing());
		Host.waitForAlert("20코인 획득.");
		assertEquals(120, (int) server.coins.get(Host.MEMBER));
	}

	@Test
	public void offerwallPointsOnResumeAreCredited() throws Exception {
		GameServer server = Host.serve();
		StageActivity stages = stages(Host.home());
		// Points found on resume are credited: 100 plus 50 gives 150, and the stage screen shows
		// the new total.
		TnkSession.points = 50;
		Host.controller().pause().resume();
		Host.waitForAlert("[Tnk]\n50코인 획득.");
		assertEquals(150, (int) server.coins.get(Host.MEMBER));
		assertEquals("150", ((TextView) stages.findViewById(R.id.tvStageCoinText)).getText().toString());
		// Two offerwalls credit on the same resume, each on its own thread: both count.
		TnkSession.points = 30;
		IgawAdpopcorn.unclaimedPoints = 20;
		Host.controller().pause().resume();
		Host.waitUntil("both credits shown", () -> ShadowDialog.getShownDialogs().stream()
				.filter(dialog -> dialog instanceof AlertDialog
						&& String.valueOf(shadowOf((AlertDialog) dialog).getMessage()).contains("코인 획득."))
				.count() == 3);
		assertEquals(200, (int) server.coins.get(Host.MEMBER));
	}
}
