/*
 * Robolectric tests that play stages against the local game server that Host starts. They cover
 * O/X answers, four-choice picks, word tiles, a failed question image, and paying coins to view an
 * answer. Each test starts the server, launches to home and opens a stage. It then drives taps and
 * runs the main looper until the screen reaches the asserted state. Screens are found as the view
 * over home that Host.screen returns.
 */
package com.seltadex.quizsun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dorviza.component.ImageViewWithProgress;
import com.seltadex.quizsun.main.stage.game.GameActivity;
import com.seltadex.quizsun.main.stage.game.GameAnswerDialog;
import com.seltadex.quizsun.main.stage.game.result.ResultActivity;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Stage 1 is an O/X stage. Its answer buttons stay disabled until the first question image
	 * loads, and one wrong answer of five gives the fail panel with that count.
	 */
	@Test
	public void oxAnswersUnlockWithTheImageAndScoreTheResult() throws Exception {
		Host.serve();
		MainActivity activity = Host.home();
		GameActivity game = Host.openStage(activity, 1);
		assertFalse(game.findViewById(R.id.btnGameEXBtnO).isEnabled());
		// O, X, O, O, O against O, X, O, X, O: four right.
		Host.answer(game, "OXOOO");
		ResultActivity result = Host.screen(activity);
		assertEquals(View.VISIBLE, result.findViewById(R.id.rlResultFail).getVisibility());
		assertEquals("5문제 중 1문제 틀렸습니다", ((TextView) result.findViewById(R.id.tvResultFailText)).getText().toString());
	}

	/**
	 * The server's stages entry for MEMBER is set to 2 before launch, and openStage then taps
	 * stage 2. Tapping confirm before any choice shows a toast and stays on the game.
	 */
	@Test
	public void fourChoicesNeedAChoiceBeforeConfirm() throws Exception {
		Host.serve().stages.put(Host.MEMBER, 2);
		MainActivity activity = Host.home();
		GameActivity game = Host.openStage(activity, 2);
		Button confirm = game.findViewById(R.id.btnGameEXType2);
		// One choice per question for five questions. The same choice id can recur, because each
		// question reuses the four text views.
		int[] choices = {R.id.tvGameTextEX2Type2, R.id.tvGameTextEX4Type2, R.id.tvGameTextEX1Type2,
				R.id.tvGameTextEX3Type2, R.id.tvGameTextEX1Type2};
		// Confirm stays disabled until the question image arrives, and Host.tap asserts the view
		// is enabled, so every tap waits for it first.
		Host.waitUntil("the question image", confirm::isEnabled);
		Host.tap(confirm);
		assertEquals("정답을 선택 후 버튼을 클릭해 주세요.", ShadowToast.getTextOfLatestToast());
		assertTrue(Host.screen(activity) instanceof GameActivity);
		for (int choice : choices) {
			Host.waitUntil("the question image", confirm::isEnabled);
			Host.tap(game.findViewById(choice));
			Host.tap(confirm);
		}
		ResultActivity result = Host.screen(activity);
		assertEquals(View.VISIBLE, result.findViewById(R.id.rlResultSuccess).getVisibility());
	}

	/** The letter tiles (tags 0..13) or answer slots (tags 100..) of the current question, in order. */
	private static List<ViewGroup> letterViews(View view, boolean slots) {
		List<ViewGroup> found = new ArrayList<>();
		// A tile or slot is recognised by shape: an Integer tag and exactly two children, the
		// second being the TextView with the letter. The tag's range picks tiles or slots. The
		// walk is depth-first in child order, so the results follow layout order.
		if (view.getTag() instanceof Integer && view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 2
				&& ((Integer) view.getTag() >= 100) == slots) {
			found.add((ViewGroup) view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(letterViews(((ViewGroup) view).getChildAt(i), slots));
			}
		}
		return found;
	}

	private static String text(ViewGroup tileOrSlot) {
		return ((TextView) tileOrSlot.getChildAt(1)).getText().toString();
	}

	private static void tapLetter(GameActivity game, String letter) {
		for (ViewGroup tile : letterViews(game, false)) {
			// Tiles whose letter sits in a slot are hidden, so only visible tiles with the letter
			// count, and the first match is tapped.
			if (tile.getVisibility() == View.VISIBLE && text(tile).equals(letter)) {
				Host.tap(tile);
				return;
			}
		}
		throw new AssertionError("no tile " + letter);
	}

	/** The letters in the slots that take taps (all but the last), "_" for an empty one. */
	private static String slots(GameActivity game) {
		StringBuilder letters = new StringBuilder();
		for (ViewGroup slot : letterViews(game, true)) {
			letters.append(text(slot).isEmpty() ? "_" : text(slot));
		}
		return letters.toString();
	}

	/**
	 * Counts the visible tiles: 14 at the start of a question, one fewer for each letter placed.
	 */
	private static int tileCount(GameActivity game) {
		int visible = 0;
		for (ViewGroup tile : letterViews(game, false)) {
			visible += tile.getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return visible;
	}

	/**
	 * The question image counts as in once its progress bar is gone.
	 */
	private static boolean imageIn(GameActivity game) {
		return ((ImageViewWithProgress) game.findViewById(R.id.ivGameScrollLayoutQLayoutImg)).getProgressBar().getVisibility() == View.GONE;
	}

	/**
	 * Stage 3 spells each answer with letter tiles. Tapping a filled slot returns its letter. The
	 * wrong two-letter word 과사 gives back only its last letter and stays on question 1 with 과
	 * kept. The five words are then spelled in turn, and the stage ends in success.
	 */
	@Test
	public void wordTilesFillSlotsAndOnlyTheRightWordMovesOn() throws Exception {
		Host.serve().stages.put(Host.MEMBER, 3);
		MainActivity activity = Host.home();
		GameActivity game = Host.openStage(activity, 3);
		TextView question = game.findViewById(R.id.tvGameScrollLayoutQText);
		Host.waitUntil("the question image", () -> imageIn(game));
		tapLetter(game, "과");
		assertEquals("과", slots(game));
		// The filled slot is tapped: its letter goes back to the tiles.
		Host.tap(letterViews(game, true).get(0));
		assertEquals("_", slots(game));
		assertEquals(14, tileCount(game));
		tapLetter(game, "과");
		tapLetter(game, "사");
		// The wrong word's last letter comes back only after a delay, so the test waits for 13
		// tiles instead of asserting at once.
		Host.waitUntil("the wrong word's last letter to come back", () -> tileCount(game) == 13);
		assertEquals("과", slots(game));
		assertEquals("1.빨간 과일은?", question.getText().toString());
		// Clearing the kept first letter restores all 14 tiles for the loop's first word.
		Host.tap(letterViews(game, true).get(0));
		String[] words = {"사과", "수박", "포도", "딸기", "참외"};
		for (int i = 0; i < words.length; i++) {
			final String number = (i + 1) + ".";
			// A word is spelled only once the game is on screen, the question text carries its
			// number, all 14 tiles are back and the image is in; otherwise taps could land on the
			// previous question.
			Host.waitUntil("question " + number, () -> Host.screen(activity) == game
					&& question.getText().toString().startsWith(number) && tileCount(game) == 14 && imageIn(game));
			for (char letter : words[i].toCharArray()) {
				tapLetter(game, String.valueOf(letter));
			}
		}
		Host.waitUntil("the result", () -> Host.screen(activity) instanceof ResultActivity);
		assertEquals(View.VISIBLE, Host.screen(activity).findViewById(R.id.rlResultSuccess).getVisibility());
	}

	/**
	 * The server stops after home is reached, so the first question image fails and the retry
	 * panel shows. Host.serve restarts on the same port, so the game's addresses reach the new
	 * server. A retry tap then loads the image, enables the O button and hides the panel.
	 */
	@Test
	public void aFailedQuestionImageOffersRetry() throws Exception {
		GameServer server = Host.serve();
		MainActivity activity = Host.home();
		server.stop();
		GameActivity game = Host.openStage(activity, 1);
		View retry = game.findViewById(R.id.llGameScrollLayoutQLayoutRetry);
		Host.waitUntil("the retry panel", () -> retry.getVisibility() == View.VISIBLE);
		Host.serve();
		Host.tap(game.findViewById(R.id.btnGameScrollLayoutQLayoutRetry));
		Host.waitUntil("the question image", () -> game.findViewById(R.id.btnGameEXBtnO).isEnabled());
		assertEquals(View.GONE, retry.getVisibility());
	}

	/**
	 * Native graphics and a fixed phone size give real text layout for assertWordWhole. Viewing
	 * the answer after confirming costs 10 of the member's coins, which leaves 90 on screen and at
	 * the server. Viewing again on the same question opens a new answer dialog with no second
	 * charge.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void answerViewCostsTenCoinsOncePerQuestion() throws Exception {
		GameServer server = Host.serve();
		MainActivity activity = Host.home();
		GameActivity game = Host.openStage(activity, 1);
		Host.tap(game.findViewById(R.id.btnGameAnswer));
		Host.waitForAlert("코인 10개를 사용하여 정답을 보시겠습니까?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.waitUntil("the answer", () -> ShadowDialog.getLatestDialog() instanceof GameAnswerDialog);
		Dialog answer = ShadowDialog.getLatestDialog();
		assertEquals("O", ((TextView) answer.findViewById(R.id.tvGameDialogText)).getText().toString());
		// Lets the dialog lay out before its button text is measured.
		Host.idle(100);
		Host.assertWordWhole((TextView) answer.findViewById(R.id.btGameDialogBtn));
		assertEquals(Color.BLACK, ((TextView) answer.findViewById(R.id.btGameDialogBtn)).getCurrentTextColor());
		assertEquals("90", ((TextView) game.findViewById(R.id.tvGameCoinText)).getText().toString());
		assertEquals(90, (int) server.coins.get(Host.MEMBER));
		answer.findViewById(R.id.btGameDialogBtn).performClick();
		Host.tap(game.findViewById(R.id.btnGameAnswer));
		// No confirm alert comes this time: the second tap goes straight to a fresh answer dialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof GameAnswerDialog && ShadowDialog.getLatestDialog() != answer);
		assertEquals(90, (int) server.coins.get(Host.MEMBER));
	}

	/**
	 * With 5 coins the confirm is still asked, but the shortage alert follows, and the coins stay
	 * 5 at the server and on screen.
	 */
	@Test
	public void answerViewWithTooFewCoinsTakesNothing() throws Exception {
		GameServer server = Host.serve();
		server.coins.put(Host.MEMBER, 5);
		MainActivity activity = Host.home();
		GameActivity game = Host.openStage(activity, 1);
		Host.tap(game.findViewById(R.id.btnGameAnswer));
		AlertDialog ask = Host.waitForAlert("코인 10개를 사용하여 정답을 보시겠습니까?");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.waitForAlert("코인이 부족합니다.");
		assertEquals(5, (int) server.coins.get(Host.MEMBER));
		assertEquals("5", ((TextView) game.findViewById(R.id.tvGameCoinText)).getText().toString());
	}
}
