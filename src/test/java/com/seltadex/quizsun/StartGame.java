/*
 * Launches MainActivity under native graphics on a 360×640 dp xxhdpi screen and waits until either
 * the home start button or an alert appears. It then collects the text of every visible non-empty
 * TextView in the activity window and in each showing dialog and prints them. Last, it draws the
 * activity's decor view into a bitmap saved as target/quizsun-screen.png.
 */
package com.seltadex.quizsun;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the game against the stand-in server on a phone-sized screen, prints the texts on the
 * screen and writes it to a PNG. Not part of the test run: mvn test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartGame {
	@Test
	public void start() throws Exception {
		Host.serve();
		MainActivity activity = Host.launch().get();
		// A failed start shows an alert instead of the home screen, and either one ends the wait.
		Host.waitUntil("the home screen or a retry", () -> activity.findViewById(R.id.btnMainStart) != null
				|| ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
		Host.idle(1000);

		List<String> texts = new ArrayList<>();
		collectTexts(activity.getWindow().getDecorView(), texts);
		// Dialogs have their own windows, so their views are not under the activity's decor view.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				collectTexts(dialog.getWindow().getDecorView(), texts);
			}
		}
		System.out.println("On the screen:");
		for (String text : texts) {
			System.out.println("  " + text);
		}

		View screen = activity.getWindow().getDecorView();
		// Native graphics mode is what makes this draw real pixels into the bitmap.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/quizsun-screen.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + png);
	}

	private static void collectTexts(View view, List<String> texts) {
		// Any view that is not VISIBLE, with its whole subtree, is skipped.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Newlines become spaces so each text prints on one line.
			texts.add(((TextView) view).getText().toString().replace('\n', ' '));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
