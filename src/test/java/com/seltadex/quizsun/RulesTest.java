/*
 * Checks shared rules below the screens: how the JSON parsers fill MemberInfo and Sp_Header, how
 * sizes scale from a 480-wide design, how the device id is derived and kept, and how
 * ImageDownloader caches. The parser test serves every request from a local HttpServer whose reply
 * is the current answer field, so each step sets answer before its execute call. MemberInfo's
 * static fields carry over between steps, and several checks depend on the value an earlier step
 * left.
 */
package com.seltadex.quizsun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltadex.common.DisplayEnvironment;
import com.seltadex.common.ImageDownloader;
import com.seltadex.common.RFEnvironment;
import com.seltadex.common.Start.StartItem;
import com.seltadex.common.UIManager;
import com.seltadex.common.Utils;
import com.seltadex.net.json.Sp_Header;
import com.seltadex.net.json.Sp_MemberInfo;
import com.seltadex.net.json.Sp_QList;
import com.seltadex.net.json.Sp_Start;
import com.seltadex.net.json.Sp_SunInfo;
import com.seltadex.net.json.Sp_SunUpdateCoinInApp;
import com.seltadex.net.json.Sp_UpdateAnswerViewOne;
import com.seltadex.net.json.Sp_UpdateCoin;
import com.seltadex.net.json.Sp_UpdateCurStage;
import com.seltadex.quizsun.info.MemberInfo;

import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	/**
	 * Robolectric's application, used as the Context for parsers, views and preferences.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/** What the parsers' server answers. */
	private String answer;

	@Test
	public void parsersFallBackToDefaultsAndKeepStateOnErrors() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build the address.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Any path gets the same reply: status 200 and answer's UTF-8 bytes, with the length taken
		// from the byte count rather than the character count.
		server.createContext("/", exchange -> {
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// The parsers under test are pointed at this server through the quizsun.api.url property.
		System.setProperty("quizsun.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
		try {
			Sp_Header header = new Sp_Header();
			answer = ("{\"result\":1}");
			// Nonzero values beforehand make the fallback visible: a result of 1 with no Coin or
			// stage fields leaves coin at 0 and curStage at 1.
			MemberInfo.coin = 42;
			MemberInfo.curStage = 4;
			assertTrue(Sp_MemberInfo.execute(app, header, "m"));
			assertEquals(0, MemberInfo.coin);
			assertEquals(1, MemberInfo.curStage);

			header = new Sp_Header();
			// An empty object still makes execute return true, but the header's result becomes
			// -999, Ad_Full_Show_Num becomes 3 and IsShow_ExitADFull drops from 1 to 0.
			answer = ("{}");
			MemberInfo.IsShow_ExitADFull = 1;
			assertTrue(Sp_SunInfo.execute(app, header));
			assertEquals(-999, header.getResult());
			assertEquals(3, MemberInfo.Ad_Full_Show_Num);
			assertEquals(0, MemberInfo.IsShow_ExitADFull);

			MemberInfo.coin = 42;
			// With result -999 the Coin field is ignored and coin stays 42; with result 0 both
			// Coin and msg are taken.
			answer = ("{\"result\":-999,\"Coin\":5,\"msg\":\"busy\"}");
			assertTrue(Sp_UpdateAnswerViewOne.execute(app, header, "m"));
			assertEquals(42, MemberInfo.coin);
			answer = ("{\"result\":0,\"Coin\":5,\"msg\":\"short\"}");
			assertTrue(Sp_UpdateAnswerViewOne.execute(app, header, "m"));
			assertEquals(5, MemberInfo.coin);
			assertEquals("short", header.getMsg());

			// A failed coin or stage update without the field keeps what the member has.
			MemberInfo.curStage = 4;
			answer = ("{\"result\":-1}");
			assertTrue(Sp_UpdateCoin.execute(app, header, "m", "10", "1"));
			assertTrue(Sp_UpdateCurStage.execute(app, header, "m"));
			assertEquals(5, MemberInfo.coin);
			assertEquals(4, MemberInfo.curStage);

			// This parser returns false on result -1 and keeps the coin; on result 1 it takes Coin
			// as 9 and puts InAppCoin 30 into the header's temp int.
			answer = ("{\"result\":-1,\"Coin\":9,\"InAppCoin\":30}");
			assertFalse(Sp_SunUpdateCoinInApp.execute(app, header, "m", "quizsun_1"));
			assertEquals(5, MemberInfo.coin);
			answer = ("{\"result\":1,\"Coin\":9,\"InAppCoin\":30}");
			assertTrue(Sp_SunUpdateCoinInApp.execute(app, header, "m", "quizsun_1"));
			assertEquals(9, MemberInfo.coin);
			assertEquals(30, header.getTempInt());

			StartItem item = new StartItem();
			// IsShow 1 reads as true but IsUpdate 2 reads as false, and a missing NoticeText
			// becomes an empty string rather than null.
			answer = ("{\"result\":1,\"IsShow\":1,\"IsUpdate\":2}");
			assertTrue(Sp_Start.execute(app, header, "p", item));
			assertTrue(item.IsShow);
			assertFalse(item.IsUpdate);
			assertEquals("", item.NoticeText);

			header = new Sp_Header();
			// A body that is not JSON makes execute return false and sets the result to -999.
			answer = ("not found");
			assertFalse(Sp_QList.execute(app, header));
			assertEquals(-999, header.getResult());
		} finally {
			// Stopped with no delay, even when an assertion failed, so the port is released.
			server.stop(0);
		}
	}

	@Test
	public void sizesScaleFromThe480Design() {
		// DisplayEnvironment is a single shared instance, so these setters change what the rest of
		// the test sees.
		DisplayEnvironment display = DisplayEnvironment.getInstance();
		display.setClientWidth(720);
		display.setClientHeight(1280);
		display.setBannerHeight(0);
		// 720 wide against the 480 design gives 1.5 when there is no banner.
		assertEquals(1.5f, display.getRatioEx(), 0.0001f);
		// A short screen scales by its height against 725.
		display.setClientHeight(725);
		display.setBannerHeight(145);
		// The expected 0.8 is 580/725, and 580 is the 725 height less the 145 banner.
		assertEquals(580f / 725f, display.getRatioEx(), 0.0001f);

		LinearLayout linear = new LinearLayout(app);
		TextView text = new TextView(app);
		linear.addView(text, new LinearLayout.LayoutParams(33, 44));
		// Width 100 scales to 150, and height -1 keeps the existing 44. The four margins 10, 20,
		// 30 and 40 scale to 15, 30, 45 and 60 for left, right, top and bottom. The 4 and 6 are
		// then added to left and top, giving 19 and 51.
		UIManager.setViewLayout(text, 1.5f, 10, 20, 30, 40, 100, -1, 4, 6, UIManager.LayoutType.Linear);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) text.getLayoutParams();
		assertEquals(150, params.width);
		assertEquals(44, params.height);
		assertEquals(19, params.leftMargin);
		assertEquals(30, params.rightMargin);
		assertEquals(51, params.topMargin);
		assertEquals(60, params.bottomMargin);
		UIManager.setTextSize(text, 1.5f, 0.5f, 21);
		// getTextSize is in pixels, so dividing by scaledDensity turns it back into the 15 the
		// call is checked against.
		assertEquals(15f, text.getTextSize() / app.getResources().getDisplayMetrics().scaledDensity, 0.01f);

		RelativeLayout relative = new RelativeLayout(app);
		ImageView image = new ImageView(app);
		relative.addView(image);
		try {
			// The layout type must match the parent's params; Linear under a RelativeLayout throws
			// ClassCastException.
			UIManager.setViewLayout(image, 1f, 0, 0, 0, 0, 10, 10, 0, 0, UIManager.LayoutType.Linear);
			throw new AssertionError("a layout type unlike the parent's must throw");
		} catch (ClassCastException expected) {
		}

		// Resizing to the same width hands back a bitmap that can still be drawn.
		Bitmap same = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);
		assertFalse(Utils.getResizedBitmap(same, 100).isRecycled());
	}

	@Test
	public void deviceIdIsDerivedOnceAndKept() {
		// Host.ANDROID_ID is set so that the derived id equals Host.MEMBER.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, Host.ANDROID_ID);
		String id = Utils.getDeviceUUID(app);
		assertEquals(Host.MEMBER, id);
		// Changing ANDROID_ID afterwards does not change the id, because the first one is kept.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0000000000000001");
		assertEquals(id, Utils.getDeviceUUID(app));

		// The emulators' shared ANDROID_ID is passed over for the advertising id.
		app.getSharedPreferences("rf", Context.MODE_PRIVATE).edit().clear().commit();
		RFEnvironment.releaseInstance();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		RFEnvironment.GoogleADID = "ad-id";
		try {
			// The expected id is the name-based UUID of the advertising id's UTF-8 bytes.
			assertEquals(UUID.nameUUIDFromBytes("ad-id".getBytes(StandardCharsets.UTF_8)).toString(), Utils.getDeviceUUID(app));
			// So is a missing one.
			app.getSharedPreferences("rf", Context.MODE_PRIVATE).edit().clear().commit();
			Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
			assertEquals(UUID.nameUUIDFromBytes("ad-id".getBytes(StandardCharsets.UTF_8)).toString(), Utils.getDeviceUUID(app));
		} finally {
			// GoogleADID is static, so it is cleared for later tests even when an assertion fails.
			RFEnvironment.GoogleADID = null;
		}
	}

	@Test
	public void imageDownloaderCachesAndReportsErrors() throws Exception {
		GameServer server = Host.serve();
		// A new instance with an empty cache, so nothing from an earlier download answers these.
		ImageDownloader.releaseInstance();
		ImageDownloader downloader = ImageDownloader.getInstance();
		downloader.clearCache();
		List<Object> results = new ArrayList<>();
		// Each callback appends to results in order, so the list's size tells how many downloads
		// have finished and each index matches one call.
		ImageDownloader.OnDownloadCallBack callBack = new ImageDownloader.OnDownloadCallBack() {
			@Override
			public void onDownComplected(ImageView imageView, Bitmap bitmap) {
				results.add(bitmap);
			}

			@Override
			public void onError(ImageView imageView) {
				results.add("error");
			}
		};
		ImageView first = new ImageView(app);
		// The tag passed in ends up on the ImageView.
		downloader.download("img/cached.png", first, app, null, -1, 1, 0, false, "tag", callBack);
		Host.waitUntil("the image", () -> results.size() == 1);
		Bitmap bitmap = (Bitmap) results.get(0);
		assertNotNull(bitmap);
		assertEquals("tag", first.getTag());

		downloader.download("img/missing.jpg", new ImageView(app), app, null, -1, 1, 0, false, null, callBack);
		Host.waitUntil("the missing image", () -> results.size() == 2);
		assertEquals("error", results.get(1));

		// Files on the card are named by a hash of every UTF-8 byte of the address.
		File card = new File(app.getCacheDir(), "card");
		card.mkdirs();
		// The card cache is only used while external storage reads as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		downloader.setSdCardCachePath(card.getPath() + "/");
		downloader.setSdCardCacheFilePreFix("rf_temp_");
		downloader.setUseSdCardCache(true);
		downloader.download("img/문제/사과.png", new ImageView(app), app, null, -1, 1, 0, false, null, callBack);
		Host.waitUntil("the first named image", () -> results.size() == 3);
		downloader.download("img/문제/사자.png", new ImageView(app), app, null, -1, 1, 0, false, null, callBack);
		Host.waitUntil("the second named image", () -> results.size() == 4);
		// The two addresses differ only in later UTF-8 bytes of the name, yet they still give two
		// separate files.
		assertEquals(2, card.list().length);
		downloader.setUseSdCardCache(false);

		// With the server stopped, a cached address is answered from memory before download
		// returns, with the same Bitmap instance and no wait.
		server.stop();
		ImageView second = new ImageView(app);
		downloader.download("img/cached.png", second, app, null, -1, 1, 0, false, null, callBack);
		assertSame(bitmap, results.get(4));
		// An address not in the cache cannot be fetched, so it reports an error.
		downloader.download("img/other.png", new ImageView(app), app, null, -1, 1, 0, false, null, callBack);
		Host.waitUntil("the unreachable image", () -> results.size() == 6);
		assertEquals("error", results.get(5));
	}
}
