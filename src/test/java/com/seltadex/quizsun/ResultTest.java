/*
 * Drives the app through a member's play of a stage and checks the result screen that follows.
 * Each test gets a GameServer from Host.serve, opens the home screen, opens a stage and answers
 * it. It then checks three things: which screen is current, whether the result buttons are
 * enabled, and the stage the server holds for Host.MEMBER in its stages map. Server failures are
 * made by stopping the server before the last answer, and a new Host.serve call brings one back.
 */
package com.seltadex.quizsun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.seltadex.quizsun.main.stage.StageActivity;
import com.seltadex.quizsun.main.stage.game.GameActivity;
import com.seltadex.quizsun.main.stage.game.result.ResultActivity;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {
	/**
	 * Answers for stage 1, one letter per question, that these tests treat as clearing it.
	 */
	private static final String STAGE_1_RIGHT = "OXOXO";
	private static final String UPDATE_FAILED = "게임 결과 전송에 실패하였습니다.";

	private static View nextStage(MainActivity activity) {
		return Host.screen(activity).findViewById(R.id.btnResultSuccessNextStage);
	}

	private static String question(MainActivity activity) {
		return ((TextView) Host.screen(activity).findViewById(R.id.tvGameScrollLayoutQText)).getText().toString();
	}

	@Test
	public void clearingTheCurrentStageMovesTheMemberOn() throws Exception {
		GameServer server = Host.serve();
		MainActivity activity = Host.home();
		Host.answer(Host.openStage(activity, 1), STAGE_1_RIGHT);
		assertTrue(Host.screen(activity) instanceof ResultActivity);
		// The next-stage button starts disabled and is only enabled after the stage update comes
		// back, so this check must come before the wait.
		assertEquals(false, nextStage(activity).isEnabled());
		Host.waitUntil("the next-stage button", () -> nextStage(activity).isEnabled());
		// Clearing stage 1 moves the member's stored stage from 1 to 2.
		assertEquals(2, (int) server.stages.get(Host.MEMBER));
		Host.tap(nextStage(activity));
		assertTrue(Host.screen(activity) instanceof GameActivity);
		assertEquals("1.대한민국의 수도는?", question(activity));

		// A fresh server with the member already at stage 4; clearing it and tapping next-stage
		// shows an alert instead of a new game.
		Host.serve().stages.put(Host.MEMBER, 4);
		MainActivity last = Host.home();
		Host.answer(Host.openStage(last, 4), "OXXOO");
		Host.waitUntil("the next-stage button", () -> nextStage(last).isEnabled());
		Host.tap(nextStage(last));
		Host.waitForAlert("곧 업데이트 예정 입니다.");
		assertTrue(Host.screen(last) instanceof StageActivity);
	}

	@Test
	public void replayingAClearedStageSendsNothing() throws Exception {
		GameServer server = Host.serve();
		server.stages.put(Host.MEMBER, 3);
		MainActivity activity = Host.home();
		Host.answer(Host.openStage(activity, 1), STAGE_1_RIGHT);
		Host.waitUntil("the next-stage button", () -> nextStage(activity).isEnabled());
		// A member at stage 3 replaying stage 1 keeps stage 3 on the server.
		assertEquals(3, (int) server.stages.get(Host.MEMBER));
	}

	/**
	 * Leaves the fifth answer unsent, so a caller can stop the server before the answer that sends
	 * the stage update; the wait on the O button lets the last question load first.
	 */
	private static void answerAllButTheLast(GameActivity game) {
		Host.answer(game, STAGE_1_RIGHT.substring(0, 4));
		Host.waitUntil("the last question image", () -> game.findViewById(R.id.btnGameEXBtnO).isEnabled());
	}

	@Test
	public void aFailedStageUpdateOffersRetryOrHome() throws Exception {
		GameServer server = Host.serve();
		MainActivity activity = Host.home();
		GameActivity game = Host.openStage(activity, 1);
		answerAllButTheLast(game);
		// With the server gone, the fifth answer's update fails and the failure alert appears.
		server.stop();
		Host.answer(game, STAGE_1_RIGHT.substring(4));
		AlertDialog failed = Host.waitForAlert(UPDATE_FAILED);
		// A new server is up before the positive button is pressed, so the retry reaches it and is
		// recorded in back's stages map.
		GameServer back = Host.serve();
		failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.waitUntil("the next-stage button", () -> nextStage(activity).isEnabled());
		assertEquals(2, (int) back.stages.get(Host.MEMBER));

		Host.serve();
		MainActivity giving = Host.home();
		game = Host.openStage(giving, 1);
		answerAllButTheLast(game);
		// The new server is stopped at once, so this update fails too.
		Host.serve().stop();
		Host.answer(game, STAGE_1_RIGHT.substring(4));
		Host.waitForAlert(UPDATE_FAILED).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The negative button leaves the result flow: no screen is current and the main background
		// shows.
		Host.idle(20);
		assertEquals(null, Host.screen(giving));
		assertEquals(View.VISIBLE, giving.findViewById(R.id.llMainLayoutBg).getVisibility());
	}

	@Test
	public void aFailedStageCountsMissesAndRetriesTheSameStage() throws Exception {
		Host.serve();
		MainActivity activity = Host.home();
		// Against OXOXO, XXXXX is wrong at positions 1, 3 and 5, hence the 3 misses in the fail
		// text.
		Host.answer(Host.openStage(activity, 1), "XXXXX");
		ResultActivity result = Host.screen(activity);
		assertEquals("5문제 중 3문제 틀렸습니다", ((TextView) result.findViewById(R.id.tvResultFailText)).getText().toString());
		Host.tap(result.findViewById(R.id.btnResultFailReTry));
		assertTrue(Host.screen(activity) instanceof GameActivity);
		// Retry reopens stage 1 at its first question.
		assertEquals("1.해는 동쪽에서 뜬다.", question(activity));
	}
}
