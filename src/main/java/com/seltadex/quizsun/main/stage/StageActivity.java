/*
 * Builds the stage-select screen as a RelativeLayout: it inflates the stage layout, shows the
 * member's coin total, and fills a scroll view with a three-column grid of stage buttons. The grid
 * has one button more than StageInfo.stageInfoList holds. Each button's look and enabled state
 * come from MemberInfo.curStage: earlier stages show as cleared, the current one shows its number,
 * and later ones are locked and disabled. Clicks open the offer or shop dialog, or swap this view
 * for a GameActivity inside the host Activity's llMainLayout. The host calls coinChange, inAppDone
 * and inAppError to refresh the coin text and re-enable the shop dialog's buttons.
 */
package com.seltadex.quizsun.main.stage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorviza.component.CSButton;
import com.dorviza.component.CSButton.ButtonStatusChangeListener;
import com.dorviza.component.CSButton.ButtonType;
import com.seltadex.common.DisplayEnvironment;
import com.seltadex.common.RFEnvironment;
import com.seltadex.common.RFSoundManager;
import com.seltadex.common.UIManager;
import com.seltadex.common.UIManager.LayoutType;
import com.seltadex.common.Utils;
import com.seltadex.quizsun.R;
import com.seltadex.quizsun.info.MemberInfo;
import com.seltadex.quizsun.info.StageInfo;
import com.seltadex.quizsun.main.stage.ShopDialog.OnShopDialogListener;
import com.seltadex.quizsun.main.stage.game.GameActivity;

public class StageActivity extends RelativeLayout implements View.OnClickListener{
	/**
	 * Scale factor applied by UIManager to every design-pixel size and margin passed below.
	 */
	private final float mRatio = DisplayEnvironment.getInstance().getRatioEx();
	private final float mRatioDensity = DisplayEnvironment.getInstance().getRatioDensity();
	
	/**
	 * Set in setLayout to stageInfoList.size() + 1 before the arrays are sized. The extra last
	 * button gets tag MAX_STAGE, which onClick routes to alertDialog instead of a game.
	 */
	private int MAX_STAGE = 0;
	//View
	private View mMainView;
	private Context mContext;
	
	private RelativeLayout[] mStageBtnLayout;
	private CSButton[] mStageBtn;
	private TextView[] mTextViewNum;
	private ImageView[] mStageLock;
	
	/**
	 * Holds MemberInfo.curStage and is then turned into a zero-based index inside init. The status
	 * listeners and the scroll Runnable read it later.
	 */
	private int 	mCurStage = 0;
	/**
	 * Kept so inAppDone and inAppError can reach the most recently opened shop dialog; it is null
	 * until the charge button is clicked.
	 */
	private ShopDialog mShopDialog;
	
	public StageActivity(Context context, boolean isLastStage) {
		super(context);
		mContext = context;
		setGravity(Gravity.CENTER);
		if(isLastStage){
			alertDialog();
		}
		RFEnvironment.getInstance().offerWallPointCheck(context);
		setLayout(context);
	}

	/**
	 * The arrays must exist before init runs, because init fills them by stage index.
	 */
	private void setLayout(Context context){
		mMainView = LayoutInflater.from(context).inflate(R.layout.activity_stage, null);
		addView(mMainView);
		
		MAX_STAGE = StageInfo.stageInfoList.size() + 1;
		mStageBtnLayout = new RelativeLayout[MAX_STAGE];
		mStageBtn = new CSButton[MAX_STAGE];
		mTextViewNum = new TextView[MAX_STAGE];
		mStageLock = new ImageView[MAX_STAGE];
		init();
	}

	private void init(){
		LinearLayout llStageLayout = (LinearLayout)findViewById(R.id.llStageLayout);
		UIManager.setViewLayout(llStageLayout, mRatio, 0, 0, 0, 0
				, 480, -1, 0, 0, LayoutType.Linear);
		
		RelativeLayout rlStageCoinBg = (RelativeLayout)findViewById(R.id.rlStageCoinBg);
		UIManager.setViewLayout(rlStageCoinBg, mRatio, 0, 0
				, 10, 0, 480, -1, 0, 0, LayoutType.Linear);
		
		RelativeLayout rlStageCoin = (RelativeLayout)findViewById(R.id.rlStageCoin);
		UIManager.setViewLayout(rlStageCoin, mRatio, 10, 0
				, 0, 0, 212, 44, 0, 0, LayoutType.Relative);
		
		TextView tvStageCoinText = (TextView)findViewById(R.id.tvStageCoinText);
		tvStageCoinText.setText(Utils.toCommifyString(MemberInfo.coin + ""));
		UIManager.setViewLayout(tvStageCoinText, mRatio, 0, 10
				, 0, 0, -1, -1, 0, 0, LayoutType.Relative);
		UIManager.setTextSize(tvStageCoinText, mRatio, mRatioDensity, 18);
		
		Button btnStageCoinFreeCharge = (Button)findViewById(R.id.btnStageCoinFreeCharge);
		btnStageCoinFreeCharge.setOnClickListener(this);
		UIManager.setViewLayout(btnStageCoinFreeCharge, mRatio, 14, 0
				, 0, 0, 109, 38, 0, 0, LayoutType.Relative);
		
		Button btnStageCoinCharge = (Button)findViewById(R.id.btnStageCoinCharge);
		btnStageCoinCharge.setOnClickListener(this);
		UIManager.setViewLayout(btnStageCoinCharge, mRatio, 10, 0
				, 0, 0, 109, 38, 0, 0, LayoutType.Relative);
		
		mCurStage = MemberInfo.curStage;
		// The post defers the scroll until after layout and after init returns, so the Runnable
		// sees the already-decremented index. Example: curStage 7 becomes index 6, giving 6/3 = 2
		// rows and y = (2*155 + 12) * mRatio = 322 * mRatio.
		if(mCurStage > 3){
			final ScrollView svStageScroll = (ScrollView)findViewById(R.id.svStageScroll);
			svStageScroll.post(new Runnable() {
				
				@Override
				public void run() {
					int y = (int)((mCurStage / 3 * 155 + 12) * mRatio);
			        svStageScroll.smoothScrollTo(0, y);
				}
			});
		}
		
		RelativeLayout rlStageScrollLayout = (RelativeLayout)findViewById(R.id.rlStageScrollLayout);
		
		// Turns the one-based stage into a zero-based button index; 0 stays 0, so stage 1 is the
		// current stage either way.
		if(mCurStage != 0){
			mCurStage -= 1;
		}
		// Cell pitch in design pixels, used for both column and row steps: a 128-pixel button plus
		// the gap.
		int margin = 155;
		int topMargin = 30;
		int leftMargin = 0;
		
		for(int i = 0; i < MAX_STAGE; i++){
			mStageBtnLayout[i] = new RelativeLayout(mContext);
			rlStageScrollLayout.addView(mStageBtnLayout[i]);
			
			mStageBtn[i] = new CSButton(mContext);
			mStageBtnLayout[i].addView(mStageBtn[i]);
			
			final TextView textViewNum = new TextView(mContext);
			LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
					, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			mStageBtnLayout[i].addView(textViewNum, lp);
			
			ImageView stageLock = new ImageView(mContext);
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
			mStageBtnLayout[i].addView(stageLock, lp2);
			
			UIManager.setViewLayout(mStageBtnLayout[i], mRatio, leftMargin, 0
					, topMargin, 0, 128, 128, 0, 0, LayoutType.Relative);
			
			// The tag carries the one-based stage number that onClick reads. The id uses the same
			// number, and the listener below compares it against mCurStage.
			mStageBtn[i].setTag(i + 1);
			mStageBtn[i].setOnClickListener(this);
			// Even and odd buttons alternate between two drawable sets; cleared stages override
			// these further down.
			if(i % 2 == 0){
				mStageBtn[i].disable = R.drawable.stage_btn_n1;
				mStageBtn[i].focus = R.drawable.stage_btn_s1;
				mStageBtn[i].normal = R.drawable.stage_btn_n1;
				mStageBtn[i].press = R.drawable.stage_btn_s1;
			}else{
				mStageBtn[i].disable = R.drawable.stage_btn_n2;
				mStageBtn[i].focus = R.drawable.stage_btn_s2;
				mStageBtn[i].normal = R.drawable.stage_btn_n2;
				mStageBtn[i].press = R.drawable.stage_btn_s2;
			}
			UIManager.setViewLayout(mStageBtn[i], mRatio, 0, 0
					, 0, 0, 128, 128, 0, 0, LayoutType.Relative);

			mStageBtn[i].setId(i + 1);
			mStageBtn[i].setOnClickListener(this);
			// Acts only for the current stage's button, where id - 1 equals mCurStage. It hides
			// the number label while the button is pressed and shows it again when the button
			// returns to normal.
			mStageBtn[i].buttonStatusChangeListener = new ButtonStatusChangeListener() {
				@Override
				public void statusChange(int id, ButtonType type) {
					if(mCurStage == (id - 1)){
						if(ButtonType.press == type){
							if(textViewNum != null)
							textViewNum.setVisibility(View.INVISIBLE);
						}else if(ButtonType.normal == type){
							if(textViewNum != null)
							textViewNum.setVisibility(View.VISIBLE);
						}
					}
				}
			};
			
			textViewNum.setText("Stage\n" + String.valueOf(i + 1));
			textViewNum.setGravity(Gravity.CENTER_HORIZONTAL);
			textViewNum.setPaintFlags(textViewNum.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
			UIManager.setViewLayout(textViewNum, mRatio, 0, 0
					, 0, 0, -1, -1, 0, 0, LayoutType.Relative);
			UIManager.setTextSize(textViewNum, mRatio, mRatioDensity, 22);
			
			stageLock.setBackgroundResource(R.drawable.stage_btn_lock);
			stageLock.setVisibility(View.GONE);
			UIManager.setViewLayout(stageLock, mRatio, 0, 0
					, 0, 0, 92, 105, 0, 0, LayoutType.Relative);
			
			mTextViewNum[i] = textViewNum;
			mStageLock[i] = stageLock;
			
			// three buttons per row
			if(leftMargin == 0){
				leftMargin = margin;
			}else if(leftMargin == margin){
				leftMargin = margin * 2;
			}else if(leftMargin == (margin * 2)){
				leftMargin = 0;
				topMargin += margin;
			}
			
			// Cleared stages hide the label and lock and switch to the clear drawables. The
			// current stage shows its label and stays enabled. Later stages show the lock and are
			// disabled.
			if(mCurStage > i){
				mTextViewNum[i].setVisibility(View.GONE);
				mStageLock[i].setVisibility(View.GONE);
				
				mStageBtn[i].disable = R.drawable.stage_btn_clear_n;
				mStageBtn[i].focus = R.drawable.stage_btn_clear_s;
				mStageBtn[i].normal = R.drawable.stage_btn_clear_n;
				mStageBtn[i].press = R.drawable.stage_btn_clear_s;
				
				mStageBtn[i].setEnabled(true);
				
			}else if(mCurStage == i){
				mTextViewNum[i].setVisibility(View.VISIBLE);
				mStageLock[i].setVisibility(View.GONE);
				mStageBtn[i].setEnabled(true);
			}else{
				mTextViewNum[i].setVisibility(View.VISIBLE);
				mStageLock[i].setVisibility(View.VISIBLE);
				mStageBtn[i].setEnabled(false);
			}
			
			// topMargin advances only when a row fills, so a partial last row needs one more step.
			// Example: MAX_STAGE=5 leaves topMargin at 185, and 5%3=2 moves the spacer to 340.
			// MAX_STAGE=6 already wrapped to 340 and adds nothing.
			if(i == (MAX_STAGE - 1)){
				int tm = topMargin;
				if((MAX_STAGE%3) != 0){
					tm += margin;
				}
				
				// spacer below the last row
				RelativeLayout rlTemp = new RelativeLayout(mContext);
				rlStageScrollLayout.addView(rlTemp);
				UIManager.setViewLayout(rlTemp, mRatio, 0, 0
						, tm, 0, 20, 20, 0, 0, LayoutType.Relative);
			}
			// Applied last so the drawable fields and enabled state set above take effect.
			mStageBtn[i].updateButtonState();
		}
	}
	
	/**
	 * When the dialog is backed out of, the offer-wall point check runs again.
	 */
	private void showOfferDialog(){
		OfferDialog dialog = new OfferDialog(mContext, new OfferDialog.OnOfferDialogListener() {
			
			@Override
			public void onShow() {
			}
			
			@Override
			public void onDialogBackPressed() {
				RFEnvironment.getInstance().offerWallPointCheck(mContext);
			}
		});
		dialog.show();
	}
	
	/**
	 * The listener callbacks do nothing here; purchase results reach this view through inAppDone
	 * and inAppError.
	 */
	private void showShopDialog(){
		mShopDialog = new ShopDialog(mContext, new  OnShopDialogListener(){
			@Override
			public void onShow() {}

			@Override
			public void onDialogBackPressed() {}

			@Override
			public void onInAppSuccess(int totalPoint) {}
		});
		mShopDialog.show();
	}
	
	/**
	 * Shows a message dialog with an empty title. It is used for the last-stage flag and for the
	 * extra final button.
	 */
	private void alertDialog(){
		Utils.DialogView(mContext, "", "곧 업데이트 예정 입니다.\n잠시만 기다려 주세요.^^");
	}
	
	/**
	 * Re-reads MemberInfo.coin and formats it with thousands separators.
	 */
	public void coinChange(int point){
		TextView tvCoin = (TextView)findViewById(R.id.tvStageCoinText);
		tvCoin.setText(Utils.toCommifyString(MemberInfo.coin + ""));
	}
	
	/**
	 * Clears the shop dialog's button-disable flag and refreshes its coin display, if a shop
	 * dialog was opened.
	 */
	public void inAppDone(int point){
		coinChange(point);
		if(mShopDialog != null){
			mShopDialog.mIsButtonDisable = false;
			mShopDialog.setCoin();
		}
	}
	
	public void inAppError(){
		if(mShopDialog != null){
			mShopDialog.mIsButtonDisable = false;
		}
	}
	
	public static final String STAGE_INTENT_CHOICE_STAGE = "STAGE_INTENT_CHOICE_STAGE";
	
	/**
	 * Assumes mContext is an Activity and that this view is child 1 of llMainLayout. Removing it
	 * and showing llMainLayoutBg returns to the main screen.
	 */
	public void removeViewCallMain(){
		//main call
		((LinearLayout)((Activity) mContext).findViewById(R.id.llMainLayout)).removeView(
				((LinearLayout)((Activity) mContext).findViewById(R.id.llMainLayout)).getChildAt(1));
		((Activity) mContext).findViewById(R.id.llMainLayoutBg).setVisibility(View.VISIBLE);
		
		RFEnvironment.getInstance().curView = RFEnvironment.ENUM_CUR_VIEW.main;
		
		RFEnvironment.getInstance().offerWallPointCheck(mContext);
	}
	
	/**
	 * Replaces child 1 of llMainLayout with a GameActivity for the chosen one-based stage.
	 */
	public void removeViewCallGame(final int choiceStage){
		((LinearLayout)((Activity) mContext).findViewById(R.id.llMainLayout)).removeView(
				((LinearLayout)((Activity) mContext).findViewById(R.id.llMainLayout)).getChildAt(1));
		((LinearLayout)((Activity) mContext).findViewById(R.id.llMainLayout)).addView(new GameActivity(mContext,choiceStage));
		RFEnvironment.getInstance().curView = RFEnvironment.ENUM_CUR_VIEW.game;
	}
	
	/**
	 * The two coin buttons match their resource ids; every other clicked view falls to the default
	 * branch, which expects an Integer tag like the stage buttons carry.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnStageCoinFreeCharge:
			RFSoundManager.getInstance().playSoundEffet(R.raw.btn_click);
			showOfferDialog();
			RFEnvironment.getInstance().offerWallPointCheck(mContext);
			break;
		case R.id.btnStageCoinCharge:
			RFSoundManager.getInstance().playSoundEffet(R.raw.btn_click);
			showShopDialog();
			break;
			default:
				RFSoundManager.getInstance().playSoundEffet(R.raw.btn_click);
				final int choiceStage = (Integer)v.getTag();
				
				// Only the extra last button, whose tag equals MAX_STAGE, reaches this branch; it
				// shows the notice instead of starting a game.
				if(choiceStage >= MAX_STAGE){
					alertDialog();
					break;
				}
				
				RFEnvironment.getInstance().curView = RFEnvironment.ENUM_CUR_VIEW.game;
				removeViewCallGame(choiceStage);
				break;
		}
	}
}
