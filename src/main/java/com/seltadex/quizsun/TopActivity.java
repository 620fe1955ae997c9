package com.seltadex.quizsun;

import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.LinearLayout;

import com.mocoplex.adlib.AdlibActivity;
import com.seltadex.common.DisplayEnvironment;

/**
 * @desc 액비티티 가장 기본 클레스.<br>
 *       디스플레이 정보 가져오기 등 공통을 처리한다.
 **/
public class TopActivity extends AdlibActivity {
	protected TopInitCompleteListner topInitCompleteListner = null;

	protected interface TopInitCompleteListner {
		/**
		 * @desc 액티비티 생성자 초기화 후 화면이 뜨고 난후 초기화해야할 부분 오버라이드 하는 부분.
		 **/
		void topInitComplete();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// SCREEN_ORIENTATION_SENSOR_PORTRAIT exists only from API 9, so older devices keep the
		// default orientation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) // API 9 이상 일때
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
	}

	/**
	 * @desc 생성자가 호풀 된 후 화면이 표시되면서 초기화 부터 실행되야 사이즈 알수 있고 여기서 init() 호출.
	 **/
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// View sizes are known only after layout, so measuring happens here rather than in
		// onCreate. This callback fires on every focus gain and loss, but initOnUiThread measures
		// only once.
		initOnUiThread();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initOnUiThread() {
		// The load flag lives on a process-wide singleton. Only the first activity to gain focus
		// measures and gets topInitComplete; later activities reuse its values and their listener
		// never fires.
		if (!DisplayEnvironment.getInstance().isLoad()) {
			Rect rect = new Rect();
			Window window = getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(rect);
			DisplayEnvironment.getInstance().setStatusBarHeight(rect.top);
			DisplayEnvironment.getInstance().setClientWidth(rect.right);
			int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
			// Title bar height is the content top minus the status bar height, e.g. 75 - 25 = 50.
			DisplayEnvironment.getInstance().setTitleBarHeight((contentViewTop - DisplayEnvironment.getInstance().getStatusBarHeight()));
			Point pnt = getScreenSize();
			// Width is scaled against a 480 base, e.g. 720 / 480 = 1.5. RatioY is also taken from
			// the width.
			DisplayEnvironment.getInstance().setRatio(pnt.x / 480.0f);
			DisplayEnvironment.getInstance().setRatioX(pnt.x / 480.0f); // ratioX = 가로해상도 / 480
			DisplayEnvironment.getInstance().setRatioY(pnt.x / 480.0f);
			DisplayEnvironment.getInstance().setHeight(pnt.y);
			DisplayEnvironment.getInstance().setBannerHeight(((LinearLayout) findViewById(R.id.llAdsLayout)).getHeight());
			DisplayEnvironment.getInstance().setClientHeight(pnt.y);
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// Density ratio against 240 dpi, e.g. 240 / 480 = 0.5.
			DisplayEnvironment.getInstance().setRatioDensity(240.0f / metrics.densityDpi);
			// The flag is set before doInit, so a focus change raised by the listener does not
			// measure again.
			DisplayEnvironment.getInstance().setLoad(true);

			doInit();
		}
	}

	/** 여기서 생성자가 컨트롤 후 화면이 뜨고 나서 온호출. */
	private void doInit() {
		if (topInitCompleteListner != null) {
			topInitCompleteListner.topInitComplete();
		}
	}

	private Point getScreenSize() {
		Point pnt = new Point(0, 0);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		pnt.x = displaymetrics.widthPixels; // 가로
		pnt.y = displaymetrics.heightPixels; // 세로
		return pnt;
	}

}
