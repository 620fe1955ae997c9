/*
 * Shows the end-of-stage result as a view added to the activity's main layout and moves the player
 * on to the next screen. The constructor inflates the result layout and init picks the success
 * panel for a full score of 5 or the fail panel otherwise. On success DoUpdateStage reports the
 * cleared stage to the server on a worker thread when it is the member's current stage, and
 * enables the next button when that succeeds or, for an earlier stage, after a delay; errors offer
 * a retry or a return to the main screen. The removeViewCall methods swap the screen at child
 * index 1 of llMainLayout and record the new screen in RFEnvironment.curView.
 */
package com.seltadex.quizsun.main.stage.game.result;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorviza.component.RFProgressDialog;
import com.seltadex.common.DisplayEnvironment;
import com.seltadex.common.RFEnvironment;
import com.seltadex.common.RFSoundManager;
import com.seltadex.common.UIManager;
import com.seltadex.common.Utils;
import com.seltadex.net.NetManager;
import com.seltadex.net.json.Sp_Header;
import com.seltadex.net.json.Sp_UpdateCurStage;
import com.seltadex.quizsun.R;
import com.seltadex.quizsun.info.MemberInfo;
import com.seltadex.quizsun.info.StageInfo;
import com.seltadex.quizsun.info.StageInfoItem;
import com.seltadex.quizsun.main.stage.StageActivity;
import com.seltadex.quizsun.main.stage.game.GameActivity;

public class ResultActivity extends RelativeLayout implements View.OnClickListener {
    public static final String RESULT_INTENT_LAST_STAGE = "RESULT_INTENT_LAST_STAGE";
    private View mMainView;
    private Context mContext;
    /**
     * Number of correct answers out of five; only exactly 5 counts as a clear.
     */
    private int mScore = 0;
    /**
     * Kept so a progress dialog from an earlier attempt can be hidden before a new one is shown.
     */
    private RFProgressDialog mRFProgressDialog;
    /**
     * Stage that was just played; compared against MemberInfo.curStage and used to pick the next
     * stage.
     */
    private int mChoiceStage = 0;
    private boolean mIsAnswer = false;
    private StageInfoItem mStageInfoItem;
    /**
     * Display scale factors read once when the view is created and passed to every UIManager call.
     */
    private final float mRatio = DisplayEnvironment.getInstance().getRatioEx();
    private final float mRatioDensity = DisplayEnvironment.getInstance().getRatioDensity();

    public ResultActivity(Context context, int score, int choiceStage, StageInfoItem stageInfoItem) {
        super(context);
        setGravity(Gravity.CENTER);
        this.mContext = context;
        this.mScore = score;
        this.mChoiceStage = choiceStage;
        this.mStageInfoItem = stageInfoItem;

        // Inflated without a parent and then added, so the inflated layout becomes this view's
        // child.
        mMainView = LayoutInflater.from(context).inflate(R.layout.activity_result, null);
        addView(mMainView);
        init();
    }

    private void init() {
        // A full score shows the success panel and reports the stage; any other score, including
        // 0, shows the fail panel.
        if (mScore == 5) {
            RFSoundManager.getInstance().playSoundEffet(R.raw.result_s);

            ((RelativeLayout) findViewById(R.id.rlResultSuccess)).setVisibility(View.VISIBLE);

            UIManager.setViewLayout(findViewById(R.id.ivResultSuccess1), mRatio, 0, 0, 50, 0, 398, 419, 0, 0, UIManager.LayoutType.Relative);

            Button btnResultSuccessNextStage = (Button) findViewById(R.id.btnResultSuccessNextStage);
            btnResultSuccessNextStage.setOnClickListener(this);
            UIManager.setViewLayout(btnResultSuccessNextStage, mRatio, 0, 0, 50, 0, 274, 69, 0, 0, UIManager.LayoutType.Relative);

            // Only the success path contacts the server.
            DoUpdateStage();
        } else {
            RFSoundManager.getInstance().playSoundEffet(R.raw.result_f);

            ((RelativeLayout) findViewById(R.id.rlResultFail)).setVisibility(View.VISIBLE);

            UIManager.setViewLayout(findViewById(R.id.ivResultFailImg1), mRatio, 0, 0, 50, 0, 458, 489, 0, 0, UIManager.LayoutType.Relative);

            TextView tvResultFailText = (TextView) findViewById(R.id.tvResultFailText);
            UIManager.setViewLayout(tvResultFailText, mRatio, 0, 0, 10, 0, -1, -1, 0, 0, UIManager.LayoutType.Relative);
            UIManager.setTextSize(tvResultFailText, mRatio, mRatioDensity, 22);
            // Shows how many of the five were missed, for example a score of 3 gives 2.
            tvResultFailText.setText("5문제 중 " + (5 - mScore) + "문제 틀렸습니다");

            Button btnResultFailReTry = (Button) findViewById(R.id.btnResultFailReTry);
            btnResultFailReTry.setOnClickListener(this);
            UIManager.setViewLayout(btnResultFailReTry, mRatio, 0, 0, 12, 0, 274, 69, 0, 0, UIManager.LayoutType.Relative);

            TextView tvResultFailText2 = (TextView) findViewById(R.id.tvResultFailText2);
            UIManager.setViewLayout(tvResultFailText2, mRatio, 0, 0, 3, 0, -1, -1, 0, 0, UIManager.LayoutType.Relative);
            UIManager.setTextSize(tvResultFailText2, mRatio, mRatioDensity, 14);
        }
    }

    private void DoUpdateStage() {
        if (mChoiceStage == MemberInfo.curStage) { //현재 진행중인 스테이지를 클리어한 경우만 서버에 갱신
            // Hides any dialog left from an earlier attempt, which matters when the retry button
            // calls this method again.
            Utils.progressDialogHide(mContext, mRFProgressDialog);

            // The request starts only once the progress dialog is on screen.
            mRFProgressDialog = RFProgressDialog.show(mContext, new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // The network call runs on its own thread so the UI thread is not blocked; its
                    // results return to the UI through runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Sp_Header sp_header = new Sp_Header();

                            try {
                                boolean res = Sp_UpdateCurStage.execute(mContext, sp_header, Utils.getDeviceUUID(mContext));
                                // Hides the progress dialog before checking the outcome, so it
                                // closes on success and failure alike.
                                Utils.progressDialogHide(mContext, mRFProgressDialog);

                                // Both the call's return value and the header's result code must
                                // show success; anything else shows the error dialog.
                                if (res && sp_header.getResult() == NetManager.RESULT_SUCCESS) {
                                    successNextBtnEnable(1);
                                } else {
                                    errorDialog();
                                }
                            } catch (Exception e) {
                                Utils.progressDialogHide(mContext, mRFProgressDialog);
                                errorDialog();
                            }
                        }
                    }).start();
                }
            });
        } else {
            // Replaying an earlier stage sends nothing and enables the next button after 800 ms.
            successNextBtnEnable(800);
        }
    }

    /**
     * Called from the worker thread, so it moves to the UI thread first; the Handler is created
     * there because new Handler() needs the calling thread's Looper, which the worker lacks, and
     * it then enables the next button after delay milliseconds.
     */
    private void successNextBtnEnable(final int delay) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((Button) findViewById(R.id.btnResultSuccessNextStage)).setEnabled(true);
                    }
                }, delay);
            }
        });
    }

    /**
     * Posted to the UI thread because it is called from the worker thread; the dialog cannot be
     * cancelled, so the player must either retry or leave.
     */
    private void errorDialog() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(mContext)
                        .setTitle(R.string.app_name)
                        .setIcon(R.drawable.ic_launcher)
                        .setCancelable(false)
                        .setMessage("\uac8c\uc784 \uacb0\uacfc \uc804\uc1a1\uc5d0 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4. \uc544\ub2c8\uc694\ub97c \ub204\ub974\uc2dc\uba74 \ub2e4\uc74c \uc2a4\ud14c\uc774\uc9c0\ub85c \uac00\uc2e4\uc218 \uc5c6\uc2b5\ub2c8\ub2e4.\n(\uc778\ud130\ub137 \uc5f0\uacb0\uc744 \ud655\uc778\ud574 \uc8fc\uc138\uc694.)")
                        .setPositiveButton("\uc7ac\uc2dc\ub3c4", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry reruns the whole update, including a fresh progress
                                // dialog.
                                DoUpdateStage();
                            }
                        })
                        .setNegativeButton("\uc544\ub2c8\uc694", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Declining leaves the result screen for the main screen without
                                // enabling the next button.
                                removeViewCallMain();
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    /**
     * Shows a fixed notice through Utils.DialogView with an empty title.
     */
    private void alertDialog() {
        Utils.DialogView(mContext, "", "\uace7 \uc5c5\ub370\uc774\ud2b8 \uc608\uc815 \uc785\ub2c8\ub2e4.\n\uc7a0\uc2dc\ub9cc \uae30\ub2e4\ub824 \uc8fc\uc138\uc694.^^");
    }

    //쌓인 view를 제거(RemoveView)하고 메인 화면을 보여준다.
    public void removeViewCallMain() {
        ((LinearLayout) ((Activity) mContext).findViewById(R.id.llMainLayout))
                .removeView(((LinearLayout) ((Activity) mContext).findViewById(R.id.llMainLayout)).getChildAt(1));
        ((Activity) mContext).findViewById(R.id.llMainLayoutBg).setVisibility(View.VISIBLE);
        // Child 1 of llMainLayout is taken to be the current screen; after removing it and showing
        // the main background, curView is set to main to match.
        RFEnvironment.getInstance().curView = RFEnvironment.ENUM_CUR_VIEW.main;
    }

    //StageActivity로 view Stack 쌓인것을 제거(RemoveView)한다.
    public void removeViewCallStage(boolean isPopupShow) {
        ((LinearLayout) ((Activity) mContext).findViewById(R.id.llMainLayout))
                .removeView(((LinearLayout) ((Activity) mContext).findViewById(R.id.llMainLayout)).getChildAt(1));
        ((LinearLayout) ((Activity) mContext).findViewById(R.id.llMainLayout)).addView(new StageActivity(mContext, isPopupShow));
        // Child 1 is replaced by a new StageActivity that receives isPopupShow, and curView is
        // marked as stage.
        RFEnvironment.getInstance().curView = RFEnvironment.ENUM_CUR_VIEW.stage;
        // Runs only after the stage screen is added and curView updated.
        RFEnvironment.getInstance().offerWallPointCheck(mContext);
    }

    //GameActivity로 view Stack 쌓인것을 제거(RemoveView)한다.
    public void removeViewCallGame(int choiceStage) {
        ((LinearLayout) ((Activity) mContext).findViewById(R.id.llMainLayout))
                .removeView(((LinearLayout) ((Activity) mContext).findViewById(R.id.llMainLayout)).getChildAt(1));
        ((LinearLayout) ((Activity) mContext).findViewById(R.id.llMainLayout)).addView(new GameActivity(mContext, choiceStage));
        // Child 1 is replaced by a GameActivity for choiceStage, used both for a retry and for the
        // next stage, and curView is marked as game.
        RFEnvironment.getInstance().curView = RFEnvironment.ENUM_CUR_VIEW.game;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnResultSuccessNextStage:
                RFSoundManager.getInstance().playSoundEffet(R.raw.btn_click);

                // mChoiceStage + 1 equals size + 1 only when mChoiceStage equals the stage count:
                // stage 10 of 10 gives 11 == 11 and returns to the stage list with its popup,
                // while stage 9 opens stage 10.
                if (mChoiceStage + 1 == StageInfo.stageInfoList.size() + 1) { //최종 스테이지 일 경우
                    removeViewCallStage(true);
                } else removeViewCallGame(mChoiceStage + 1);
                break;
            case R.id.btnResultFailReTry:
                // Retry reloads the same stage number.
                removeViewCallGame(mChoiceStage);
                break;
        }
    }
}
