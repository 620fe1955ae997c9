/*
 * Builds the home screen by inflating layout_main into the activity's llMainLayoutBg and scaling
 * each view with UIManager, using the display ratio from DisplayEnvironment. It also starts a
 * pulsing title animation and lays out one icon-and-name tile per AppsInfo entry. The constructor
 * must keep its order: the inflated view is attached before iconLayouInit looks up the icon
 * container through the Activity, and iconLayouInit fills mIvpIcon before iconDown starts the
 * downloads that read it. The class is its own click listener for the start button and every icon
 * tile; the start button swaps in the stage view, and an icon opens that app's store page.
 */
package com.seltadex.quizsun.main.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorviza.component.ImageViewEx;
import com.dorviza.component.ImageViewWithProgress;
import com.seltadex.common.DisplayEnvironment;
import com.seltadex.common.ImageDownloader;
import com.seltadex.common.RFEnvironment;
import com.seltadex.common.RFSoundManager;
import com.seltadex.common.UIManager;
import com.seltadex.common.Utils;
import com.seltadex.quizsun.R;
import com.seltadex.quizsun.info.AppsInfo;
import com.seltadex.quizsun.main.stage.StageActivity;

//메인화면
public class MainView implements View.OnClickListener {

	//member
	private Context mContext;
	/**
	 * Scale factor from DisplayEnvironment that every UIManager layout call in this class
	 * receives.
	 */
	private float mRatio;
	/**
	 * Needed only for UIManager.setTextSize, which takes it together with mRatio.
	 */
	private float mRatioDensity;
	/**
	 * One entry per AppsInfo app, with the same index as AppsInfo.AppsList; iconLayouInit creates
	 * them and iconDown binds each one's inner ImageView to a download.
	 */
	private ImageViewWithProgress[] mIvpIcon;
	
	//view
	public View mMainView;
	
	public MainView(Context context) {
		mRatio = DisplayEnvironment.getInstance().getRatioEx();
		mRatioDensity = DisplayEnvironment.getInstance().getRatioDensity();
		
		mContext = context;
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		mMainView = mInflater.inflate(R.layout.layout_main, null);
		// The container is found through the Activity, so mContext must be an Activity; adding
		// mMainView here also puts it in the activity's view tree, which iconLayouInit relies on.
		LinearLayout llMainLayoutBg = (LinearLayout)((Activity)mContext).findViewById(R.id.llMainLayoutBg);
		llMainLayoutBg.addView(mMainView);
		
		LinearLayout llMainTopBg = (LinearLayout)mMainView.findViewById(R.id.llMainTopBg);
		UIManager.setViewLayout(llMainTopBg, mRatio, 0, 0, 0, 0, 480, -1, 0, 0, UIManager.LayoutType.Linear);
		
		ImageView ivMainTitle = (ImageView)mMainView.findViewById(R.id.ivMainTitle);
		UIManager.setViewLayout(ivMainTitle, mRatio, 0, 0, 54, 0, 448, 137, 0, 0, UIManager.LayoutType.Relative);

		// Shrinks the title to 95% around its center over 1000 ms, then reverses, repeating
		// forever, so the title keeps pulsing.
		Animation anim = new ScaleAnimation(
	            1.0f, 0.95f, 
	            1.0f, 0.95f, 
	            Animation.RELATIVE_TO_SELF, 0.5f, 
	            Animation.RELATIVE_TO_SELF, 0.5f 
	    );
		anim.setDuration(1000);
		anim.setRepeatCount(Animation.INFINITE);         
		anim.setRepeatMode(Animation.REVERSE);        
		anim.setInterpolator(new AccelerateInterpolator());
		ivMainTitle.startAnimation(anim);
		
		RelativeLayout rlMainImg = (RelativeLayout)mMainView.findViewById(R.id.rlMainImg);
		UIManager.setViewLayout(rlMainImg, mRatio, 0, 0, 0, 0, 480, 243, 0, 0, UIManager.LayoutType.Relative);
		
		Button btnMainStart = (Button)mMainView.findViewById(R.id.btnMainStart);
		btnMainStart.setOnClickListener(this);
		UIManager.setViewLayout(btnMainStart, mRatio, 0, 0, 0, 20, 141, 53, 0, 0, UIManager.LayoutType.Relative);
		
		LinearLayout llMainBottomBg = (LinearLayout)mMainView.findViewById(R.id.llMainBottomBg);
		UIManager.setViewLayout(llMainBottomBg, mRatio, 0, 0, 0, 0, 480, 290, 0, 0, UIManager.LayoutType.Linear);
		
		ImageView ivMainBottomTopImg = (ImageView)mMainView.findViewById(R.id.ivMainBottomTopImg);
		UIManager.setViewLayout(ivMainBottomTopImg, mRatio, 0, 0, 0, 0, 480, 18, 0, 0, UIManager.LayoutType.Relative);
		
		iconLayouInit();
		iconDown();
	}

	private void iconLayouInit() {
		UIManager.setViewLayout(mMainView.findViewById(R.id.llMainBottomIconLayout), mRatio, 0, 0, 0, 30, -1, -1, 0, 0, UIManager.LayoutType.Relative);
		// Looked up through the Activity rather than mMainView, which works only because the
		// constructor already added mMainView to llMainLayoutBg.
		RelativeLayout rlMainBottomIconLayout = (RelativeLayout)((Activity)mContext).findViewById(R.id.rlMainBottomIconLayout);
		int i;
		int iWidth = 110;
		int APPS_NUM = AppsInfo.AppsNum;
		LinearLayout[] ll = new LinearLayout[APPS_NUM];
		mIvpIcon = new ImageViewWithProgress[APPS_NUM];
		TextView[] name = new TextView[APPS_NUM];
		// Tiles sit four to a row: LeftMargin steps through 0, 114, 228 and 342, and after the
		// fourth column it returns to 0 while topMargin grows by iWidth (110).
		int topMargin = 20;
		int LeftMargin = 0;
		int LeftMarginLimit = 114;
		
		for (i = 0; i < APPS_NUM; i++) {
			//layout
			LinearLayout layout = new LinearLayout(mContext);
			ll[i] = layout;
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.setOrientation(LinearLayout.VERTICAL);
			rlMainBottomIconLayout.addView(layout);
			//icon
			ImageViewWithProgress iv = new ImageViewWithProgress(mContext);
			mIvpIcon[i] = iv;
			layout.addView(iv);
			//text
			TextView text = new TextView(mContext);
			name[i] = text;
			layout.addView(text);
			
			//layout
			UIManager.setViewLayout(layout, mRatio, LeftMargin, 0, topMargin, 0, -1, -1, 0, 0, UIManager.LayoutType.Relative);
			//icon
			iv.setTag(i + 1);
			iv.setOnClickListener(this);
			UIManager.setViewLayout(iv, mRatio, 0, 0, 0, 0, 58, 58, 0, 0, UIManager.LayoutType.Linear);
			//text
			text.setGravity(Gravity.CENTER_HORIZONTAL);
			text.setTextColor(mContext.getResources().getColor(R.color.black));
			text.setText(AppsInfo.AppsList.get(i).AppName);
			UIManager.setViewLayout(text, mRatio, 0, 0, 0, 0, 100, -1, 0, 0, UIManager.LayoutType.Linear);
			UIManager.setTextSize(text, mRatio, mRatioDensity, 10);
			
			//left location
			if (LeftMargin == 0)
				LeftMargin = LeftMarginLimit;
			else if (LeftMargin == LeftMarginLimit)
				LeftMargin = LeftMarginLimit * 2;
			else if (LeftMargin == LeftMarginLimit * 2)
				LeftMargin = LeftMarginLimit * 3;
			else if (LeftMargin == LeftMarginLimit * 3) {
				LeftMargin = 0;
				topMargin += iWidth;
			}
				
		}
	}
	
	private void iconDown() {
		int APPS_NUM = AppsInfo.AppsNum;
		for (int i = 0; i < APPS_NUM; i++) {
			// The success and error callbacks both hide the progress bar, so the spinner goes away
			// whether or not the icon arrives.
			ImageDownloader.getInstance().download(
				AppsInfo.AppsList.get(i).AppIconUrl, 
				mIvpIcon[i].getImageView(),
				mContext,
				null,
				-1,
				(int)mRatio,
				0,
				false,
				null,
				new ImageDownloader.OnDownloadCallBack() {
					public void onError(ImageView imageView) {
						hideProgressBar((ImageViewEx)imageView);
					}
					public void onDownComplected(ImageView imageView, Bitmap bitmap) {
						hideProgressBar((ImageViewEx)imageView);
					}
					// The callback is handed a plain ImageView, so it is cast to ImageViewEx; the
					// bar is hidden only when getTagEx holds a ProgressBar, and otherwise nothing
					// happens.
					private void hideProgressBar(ImageViewEx imageViewEx) {
						if (imageViewEx.getTagEx() != null) {
							if (imageViewEx.getTagEx() instanceof ProgressBar)
								((ProgressBar)imageViewEx.getTagEx()).setVisibility(View.GONE);
						}
					}
				});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnMainStart:
			// Adds a new stage view to llMainLayout and records the stage as the current view in
			// RFEnvironment. It then hides llMainLayoutBg, which holds this home view, so only the
			// stage stays visible.
			LinearLayout llMainLayout = (LinearLayout)((Activity)mContext).findViewById(R.id.llMainLayout);
			llMainLayout.addView(new StageActivity(mContext, false));
			RFEnvironment.getInstance().curView = RFEnvironment.ENUM_CUR_VIEW.stage;
			RFSoundManager.getInstance().playSoundEffet(R.raw.btn_click);
			((Activity)mContext).findViewById(R.id.llMainLayoutBg).setVisibility(View.GONE);
			break;

		default:
			// Any other click comes from an icon tile, the only other views given this listener;
			// its tag maps back to the AppsList entry whose PackageName is passed on.
			int adPosition = (Integer)v.getTag() - 1;
			//구글플레이스토어로 이동(새창)
			Utils.linkAndroidMarketNewTask(mContext, AppsInfo.AppsList.get(adPosition).PackageName, false);
			break;
		}
	}

}
