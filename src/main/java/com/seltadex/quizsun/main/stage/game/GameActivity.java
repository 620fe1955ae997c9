/*
 * Runs one quiz stage of five questions as a RelativeLayout, for stage types 1, 2 and 3: O/X
 * buttons, four text choices, or filling answer slots from fourteen shuffled tiles. The
 * constructor looks up the stage, typeInit shows the matching answer area and copies its answer
 * key, and setSubStage advances mSubStage, fills the choices and question text, and starts
 * imageDown. Answer input stays disabled until the question image has loaded. Types 1 and 2 record
 * choices in mCAList and score them against the key after the fifth, while type 3 moves on only
 * after a correct fill. The finished stage replaces this view in the activity's main layout with a
 * result view, possibly after a full-screen ad, and a coin-paid request can reveal the current
 * answer.
 */
package com.seltadex.quizsun.main.stage.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorviza.component.ImageViewEx;
import com.dorviza.component.ImageViewWithProgress;
import com.dorviza.component.RFProgressDialog;
import com.seltadex.common.CustomTextView;
import com.seltadex.common.DisplayEnvironment;
import com.seltadex.common.ImageDownloader;
import com.seltadex.common.RFEnvironment;
import com.seltadex.common.RFSoundManager;
import com.seltadex.common.UIManager;
import com.seltadex.common.Utils;
import com.seltadex.common.ads.RFAdLib;
import com.seltadex.common.ads.RFAdmobFullBanner;
import com.seltadex.net.NetManager;
import com.seltadex.net.json.Sp_Header;
import com.seltadex.net.json.Sp_UpdateAnswerViewOne;
import com.seltadex.quizsun.MainActivity;
import com.seltadex.quizsun.R;
import com.seltadex.quizsun.info.MemberInfo;
import com.seltadex.quizsun.info.StageInfo;
import com.seltadex.quizsun.info.StageInfoItem;
import com.seltadex.quizsun.main.stage.StageActivity;
import com.seltadex.quizsun.main.stage.game.result.ResultActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/**
 * This view is the click listener for its buttons, its choice texts and the type 3 tiles and slots
 * it creates; onClick tells fixed views apart by id and the created views by tag in its default
 * branch.
 */
public  class GameActivity extends RelativeLayout implements View.OnClickListener {
    //	퀴즈 게임 액티비티 : 역할은 게임 레이아웃 초기화, bk 데이터 처리 이다~
    public static final String GAME_INTENT_SCORE = "GAME_INTENT_SCORE";

    /**
     * Question image with its own progress bar; imageDown reloads it for every new question and
     * again whenever the retry button is pressed.
     */
    private ImageViewWithProgress mIvGameScrollLayoutQLayoutImg;
    private ImageView mSuccessImg, mFailImg;
    private RelativeLayout mRlGameScrollLayoutEXLayoutType3;
    /**
     * mLlAnswerLayout, mLlAnswer and mLlEXLayout are rebuilt by setEXType3 for each type 3
     * question, so a reference kept from an earlier question points at a view that removeAllViews
     * has already taken off screen.
     */
    private LinearLayout mLlGameScrollLayoutQLayoutRetry, mLlAnswerLayout, mLlAnswer, mLlEXLayout;
    private CustomTextView mTvGameScrollLayoutQText,
            mTvGameTextEX1Type2, mTvGameTextEX2Type2, mTvGameTextEX3Type2, mTvGameTextEX4Type2;

    private View mMainView;
    private RFProgressDialog mRFProgressDialog;
    /**
     * Both factors are read once when the view is built and are passed to every UIManager layout
     * and text-size call in this class.
     */
    private final float mRatio = DisplayEnvironment.getInstance().getRatioEx(); //	해상도에 따른 비율
    private final float mRatioDensity = DisplayEnvironment.getInstance().getRatioDensity(); //	해상도에 따른 비율

    /**
     * The fourteen tile texts of the current type 3 question after shuffling; a tile's tag is its
     * index here, and the text shown on a tile and later copied into a slot both come from this
     * list.
     */
    private ArrayList<String> mType3ExArray;
    //	Part 공통
    private final int MAX_Q = 5; //	퀴즈 질문 최대 5 고정
    private Context mContext;
    /**
     * Created only when the stage number divides evenly by MemberInfo.Ad_Full_Show_Num; while it
     * is null, removeViewCallResult shows no ad at all.
     */
    private RFAdmobFullBanner mRFAdmobFullBanner = null; //	어드모브 버너 : 레이아웃 없다

    //	Part 정답
    private ArrayList<String> mAnswerList = new ArrayList<String>();
    /**
     * Answers the player gave for types 1 and 2, in question order, as "O"/"X" or "1" to "4";
     * entry i is compared with entry i of mAnswerList, the key that typeInit copied from the
     * stage.
     */
    private ArrayList<String> mCAList = new ArrayList<String>();

    //	Part 타입당 로직 처리
    //	Type3
    private ArrayList<AnswerItem> mAnswerItemList = new ArrayList<AnswerItem>();
    /**
     * mAnswerItemList holds one entry per answer slot, left to right, and mEXRlList holds the tile
     * views; setEXType3 clears both before building the next question.
     */
    private ArrayList<RelativeLayout> mEXRlList = new ArrayList<RelativeLayout>();
    /**
     * Maps a filled slot index to the tile that filled it, so that emptying the slot can make that
     * tile visible again; an entry is added when a tile fills a slot and removed when the slot is
     * cleared by a tap or after a wrong answer.
     */
    private HashMap<Integer, EXItem> mAnswerMapList = new HashMap<Integer, EXItem>();
    /**
     * While true, every tile and slot tap is ignored. It starts true, which also keeps types 1 and
     * 2 out of the default click branch; it is set true while a question is built or a full answer
     * is checked, and false once the image loads or a wrong answer has been undone.
     */
    private boolean mIsType3BtnDisable = true;
    /**
     * Six success and six fail images, with sizes, filled only for type 3; QType3AnswerCheck picks
     * one with nextInt(6), an index from 0 to 5, so each list must keep six entries.
     */
    private ArrayList<Type4SucFailImgItem> mType3SuccessImgList = null;
    private ArrayList<Type4SucFailImgItem> mType3FailImgList = null;
    //	Part 스테이지
    private int mChoiceStageOri = 0; // 글로벌 스테이지 번호 : 정적
    private int mChoiceStageModify = 0;
    private StageInfoItem mStageInfoItem; // 스테이지 한개 지정
    //	Part 게임
    private int mSubStage = -1; //	시작시 -1, 0 ~ 5
    /**
     * 0 means nothing is picked for the current question; setEXType2 resets it and
     * QType2AnswerCheck refuses to record 0.
     */
    private int mType2EXChoice = 0; // 1, 2, 3, 4 사용
    /**
     * setSubStage resets this to false, so an answer bought with coins covers only the question it
     * was bought for.
     */
    private boolean mIsAnswer = false; //	스테이지가 변경되기 까지 유지되는 변수 ( 정답을 봤는지 안 봤는지 구별한다 )

    /**
     * The stage number is 1-based: stage 1 reads index 0 of StageInfo.stageInfoList. The layout is
     * built right away, which also shows the first question and starts its image download.
     */
    public GameActivity(Context context, int choiceStage) {
        super(context);
        mContext = context;
        this.setGravity(Gravity.CENTER);
        mChoiceStageOri = choiceStage;
        mStageInfoItem = StageInfo.stageInfoList.get(mChoiceStageOri - 1);
        //	Ad Full Banner
        if (mChoiceStageOri % MemberInfo.Ad_Full_Show_Num == 0)
            mRFAdmobFullBanner = new RFAdmobFullBanner(context);

        setLayout(context);
    }

    /**
     * The layout is inflated without a parent and added as a child, so findViewById on this view
     * reaches the inflated ids; init must run only after the add.
     */
    private void setLayout(Context context) {
        mMainView = LayoutInflater.from(context).inflate(R.layout.activity_game,
                null);
        this.addView(mMainView);
        init();
    }

    /**
     * Sizes the header, coin display, answer-purchase button and question area, then calls
     * typeInit, which prepares the type-specific area and the first question. The coin text is
     * read from MemberInfo.coin here and again after a successful answer purchase.
     */
    private void init() {
        UIManager.setViewLayout
                ((LinearLayout) findViewById(R.id.llGameLayout), mRatio, 0, 0, 0, 0, 480, -1, 0, 0,
                        UIManager.LayoutType.Linear);

        UIManager.setViewLayout((RelativeLayout) findViewById(R.id.rlGameCoin), mRatio, 10, 0, 10, 0, 212, 44,
                0, 0, UIManager.LayoutType.Relative);
        TextView tvGameCoinText = (TextView) findViewById(R.id.tvGameCoinText);
        tvGameCoinText.setText(Utils.toCommifyString("" + MemberInfo.coin));
        UIManager.setViewLayout(tvGameCoinText, mRatio, 0, 10, 0, 0, -1, -1, 0, 0,
                UIManager.LayoutType.Relative);
        UIManager.setTextSize(tvGameCoinText, mRatio, mRatioDensity, 18);

        // The answer button works for every stage type and goes through answerView, which asks for
        // coins unless this question's answer was already bought.
        Button btnGameAnswer = (Button) findViewById(R.id.btnGameAnswer);
        btnGameAnswer.setOnClickListener(this);
        UIManager.setViewLayout(btnGameAnswer, mRatio, 22, 0, 12, 0, 207, 61, 0, 0,
                UIManager.LayoutType.Relative);

        mTvGameScrollLayoutQText = (CustomTextView) findViewById(R.id.tvGameScrollLayoutQText);
        mTvGameScrollLayoutQText.stroke = true;
        mTvGameScrollLayoutQText.strokeWidth = 3 * mRatio;
        mTvGameScrollLayoutQText.strokeColor = Color.WHITE;
        UIManager.setViewLayout(mTvGameScrollLayoutQText, mRatio, 0, 0, 6, 0, 400, -1,
                0, 0, UIManager.LayoutType.Linear);
        UIManager.setTextSize(mTvGameScrollLayoutQText, mRatio, mRatioDensity, 16);
        Utils.hardwareAcceleratedFalse(mTvGameScrollLayoutQText);

        UIManager.setViewLayout(findViewById(R.id.rlGameScrollLayoutQLayoutBorder), mRatio,
                0, 0, 10, 0, -1, -1, 0, 0, UIManager.LayoutType.Linear);

        // The question frame, retry overlay, image view and its inner ImageView are all given
        // these two sizes, so the retry overlay and the image occupy the same area.
        final int imgWidth = 430;
        final int imgHeight = 240;
        UIManager.setViewLayout(findViewById(R.id.rlGameScrollLayoutQLayout),
                mRatio, 0, 0, 17, 0, imgWidth, imgHeight, 0, 0, UIManager.LayoutType.Relative);

        // Hidden by imageDown and shown by its error callback; its button reloads the image for
        // the same mSubStage.
        mLlGameScrollLayoutQLayoutRetry = (LinearLayout) findViewById(R.id.llGameScrollLayoutQLayoutRetry);
        UIManager.setViewLayout(mLlGameScrollLayoutQLayoutRetry, mRatio,
                0, 0, 0, 0, imgWidth, imgHeight, 0, 0, UIManager.LayoutType.Relative);

        Button btnGameScrollLayoutQLayoutRetry = (Button) findViewById(R.id.btnGameScrollLayoutQLayoutRetry);
        btnGameScrollLayoutQLayoutRetry.setOnClickListener(this);
        UIManager.setViewLayout(btnGameScrollLayoutQLayoutRetry, mRatio,
                0, 0, 0, 0, 111, 36, 0, 0, UIManager.LayoutType.Linear);

        TextView tvGameScrollLayoutQLayoutRetry = (TextView) findViewById(R.id.tvGameScrollLayoutQLayoutRetry);
        UIManager.setViewLayout(tvGameScrollLayoutQLayoutRetry, mRatio, 0, 0, 0, 0, -1, -1, 0,
                0, UIManager.LayoutType.Linear);
        UIManager.setTextSize(tvGameScrollLayoutQLayoutRetry, mRatio, mRatioDensity, 12);

        mIvGameScrollLayoutQLayoutImg = (ImageViewWithProgress) findViewById(R.id.ivGameScrollLayoutQLayoutImg);
        UIManager.setViewLayout(mIvGameScrollLayoutQLayoutImg,mRatio, 0, 0,0, 0, imgWidth, imgHeight, 0, 0,
                UIManager.LayoutType.Relative);
        UIManager.setViewLayout(mIvGameScrollLayoutQLayoutImg.getImageView(),mRatio, 0, 0,0, 0, imgWidth, imgHeight, 0, 0,
                UIManager.LayoutType.Relative);

        UIManager.setViewLayout((ImageView) findViewById(R.id.ivGameScrollLayoutQLayoutBorder), mRatio,
                0, 0, 0, 0, 461, 267, 0, 0, UIManager.LayoutType.Relative);

        //	Type
        typeInit();
    }

    /**
     * Only the area for the stage's qType is made visible, and only that type's answer list is
     * copied into mAnswerList. For any other qType no area is shown and mAnswerList stays empty,
     * but setSubStage still runs.
     */
    private void typeInit() {
        //	스테이지 타입 별로 객체 생성
        switch (mStageInfoItem.qType) {
            // O and X start disabled and are enabled by the image download callback, so a question
            // can't be answered before its picture has loaded.
            case 1: { // O, X
                LinearLayout llGameScrollLayoutEXLayoutType1 = (LinearLayout) findViewById(R.id.llGameScrollLayoutEXLayoutType1);
                llGameScrollLayoutEXLayoutType1.setVisibility(View.VISIBLE);
                UIManager.setViewLayout(llGameScrollLayoutEXLayoutType1, mRatio, 0, 0, 20, 0, -1, -1, 0,
                        0, UIManager.LayoutType.Linear);

                Button btnGameEXBtnO = (Button) findViewById(R.id.btnGameEXBtnO);
                btnGameEXBtnO.setOnClickListener(this);
                btnGameEXBtnO.setEnabled(false);
                UIManager.setViewLayout(btnGameEXBtnO, mRatio, 0, 25, 70, 0, 157, 125, 0, 0,
                        UIManager.LayoutType.Linear);

                Button btnGameEXBtnX = (Button) findViewById(R.id.btnGameEXBtnX);
                btnGameEXBtnX.setOnClickListener(this);
                btnGameEXBtnX.setEnabled(false);
                UIManager.setViewLayout(btnGameEXBtnX, mRatio, 25, 0, 70, 0, 157, 125, 0, 0,
                        UIManager.LayoutType.Linear);

                //	정답 지정
                for (int i = 0; i < mStageInfoItem.answerT1List.size(); i++)
                    mAnswerList.add(mStageInfoItem.answerT1List.get(i));
            }
            break;
            // Each choice text records 1 to 4 in mType2EXChoice and turns red when tapped; the
            // confirm button starts disabled until the image loads. Key entries are compared with
            // String.valueOf of the choice, so they must read "1" to "4".
            case 2: { // 4지선다
                LinearLayout llGameScrollLayoutEXLayoutType2 = (LinearLayout) findViewById(R.id.llGameScrollLayoutEXLayoutType2);
                llGameScrollLayoutEXLayoutType2.setVisibility(View.VISIBLE);
                UIManager.setViewLayout(llGameScrollLayoutEXLayoutType2, mRatio, 0, 0, 2, 0, -1, -1, 0,
                        0, UIManager.LayoutType.Linear);

                CustomTextView tvGameTextInfoType2 = (CustomTextView) findViewById(R.id.tvGameTextInfoType2);
                tvGameTextInfoType2.setText("*다음 보기중 정답을 클릭 해 주세요.");
                // The info line also gets this view as listener; with no case for it in onClick
                // the tap reaches the default branch, where mIsType3BtnDisable stays true for type
                // 2, so it is ignored.
                tvGameTextInfoType2.setOnClickListener(this);
                tvGameTextInfoType2.stroke = true;
                tvGameTextInfoType2.strokeWidth = 3 * mRatio;
                tvGameTextInfoType2.strokeColor = Color.BLACK;
                UIManager.setViewLayout(tvGameTextInfoType2, mRatio, 0, 0, 0, 0, 400, -1,
                        0, 0, UIManager.LayoutType.Linear);
                UIManager.setTextSize(tvGameTextInfoType2, mRatio, mRatioDensity, 9);
                Utils.hardwareAcceleratedFalse(tvGameTextInfoType2);

                mTvGameTextEX1Type2 = (CustomTextView) findViewById(R.id.tvGameTextEX1Type2);
                mTvGameTextEX1Type2.setText("1.보기");
                mTvGameTextEX1Type2.setOnClickListener(this);
                mTvGameTextEX1Type2.stroke = true;
                mTvGameTextEX1Type2.strokeWidth = 3 * mRatio;
                mTvGameTextEX1Type2.strokeColor = Color.WHITE;
                UIManager.setViewLayout(mTvGameTextEX1Type2, mRatio, 0, 0, 5, 0, 400, -1,
                        0, 0, UIManager.LayoutType.Linear);
                UIManager.setTextSize(mTvGameTextEX1Type2, mRatio, mRatioDensity, 14);
                Utils.hardwareAcceleratedFalse(mTvGameTextEX1Type2);

                mTvGameTextEX2Type2 = (CustomTextView) findViewById(R.id.tvGameTextEX2Type2);
                mTvGameTextEX2Type2.setText("2.보기");
                mTvGameTextEX2Type2.setOnClickListener(this);
                mTvGameTextEX2Type2.stroke = true;
                mTvGameTextEX2Type2.strokeWidth = 3 * mRatio;
                mTvGameTextEX2Type2.strokeColor = Color.WHITE;
                UIManager.setViewLayout(mTvGameTextEX2Type2, mRatio, 0, 0, 7, 0, 400, -1,
                        0, 0, UIManager.LayoutType.Linear);
                UIManager.setTextSize(mTvGameTextEX2Type2, mRatio, mRatioDensity, 14);
                Utils.hardwareAcceleratedFalse(mTvGameTextEX2Type2);

                mTvGameTextEX3Type2 = (CustomTextView) findViewById(R.id.tvGameTextEX3Type2);
                mTvGameTextEX3Type2.setText("3.보기");
                mTvGameTextEX3Type2.setOnClickListener(this);
                mTvGameTextEX3Type2.stroke = true;
                mTvGameTextEX3Type2.strokeWidth = 3 * mRatio;
                mTvGameTextEX3Type2.strokeColor = Color.WHITE;
                UIManager.setViewLayout(mTvGameTextEX3Type2, mRatio, 0, 0, 7, 0, 400, -1,
                        0, 0, UIManager.LayoutType.Linear);
                UIManager.setTextSize(mTvGameTextEX3Type2, mRatio, mRatioDensity, 14);
                Utils.hardwareAcceleratedFalse(mTvGameTextEX3Type2);

                mTvGameTextEX4Type2 = (CustomTextView) findViewById(R.id.tvGameTextEX4Type2);
                mTvGameTextEX4Type2.setText("4.보기");
                mTvGameTextEX4Type2.setOnClickListener(this);
                mTvGameTextEX4Type2.stroke = true;
                mTvGameTextEX4Type2.strokeWidth = 3 * mRatio;
                mTvGameTextEX4Type2.strokeColor = Color.WHITE;
                UIManager.setViewLayout(mTvGameTextEX4Type2, mRatio, 0, 0, 7, 0, 400, -1,
                        0, 0, UIManager.LayoutType.Linear);
                UIManager.setTextSize(mTvGameTextEX4Type2, mRatio, mRatioDensity, 14);
                Utils.hardwareAcceleratedFalse(mTvGameTextEX4Type2);

                Button btnGameEXType2 = (Button) findViewById(R.id.btnGameEXType2);
                btnGameEXType2.setOnClickListener(this);
                btnGameEXType2.setEnabled(false);
                UIManager.setViewLayout(btnGameEXType2, mRatio, 0, 0, 17, 0, 262, 65, 0, 0,
                        UIManager.LayoutType.Linear);

                //	정답 지정
                for (int i = 0; i < mStageInfoItem.answerT2List.size(); i++)
                    mAnswerList.add(mStageInfoItem.answerT2List.get(i));
            }
            break;
            case 3: { // 단어 맞추기
                // Type 3 stages use the drawables and item class named type4. Their tiles and slots
                // are built per question in setEXType3.
                mRlGameScrollLayoutEXLayoutType3 = (RelativeLayout) findViewById(R.id.rlGameScrollLayoutEXLayoutType3);
                mRlGameScrollLayoutEXLayoutType3.setVisibility(View.VISIBLE);
                UIManager.setViewLayout(mRlGameScrollLayoutEXLayoutType3, mRatio, 0, 0, 0, 0, -1, -1, 0,
                        0, UIManager.LayoutType.Linear);

                //	success
                mType3SuccessImgList = new ArrayList<Type4SucFailImgItem>();
                // Each drawable is stored with its own width and height, which are passed to
                // UIManager when that image is shown, so a size belongs only to its drawable.
                Type4SucFailImgItem item1 = new Type4SucFailImgItem();
                item1.id = R.drawable.game_type4_success_img_1;
                item1.width = 212;
                item1.height = 47;
                mType3SuccessImgList.add(item1);

                Type4SucFailImgItem item2 = new Type4SucFailImgItem();
                item2.id = R.drawable.game_type4_success_img_2;
                item2.width = 267;
                item2.height = 47;
                mType3SuccessImgList.add(item2);

                Type4SucFailImgItem item3 = new Type4SucFailImgItem();
                item3.id = R.drawable.game_type4_success_img_3;
                item3.width = 181;
                item3.height = 47;
                mType3SuccessImgList.add(item3);

                Type4SucFailImgItem item4 = new Type4SucFailImgItem();
                item4.id = R.drawable.game_type4_success_img_4;
                item4.width = 213;
                item4.height = 47;
                mType3SuccessImgList.add(item4);

                Type4SucFailImgItem item5 = new Type4SucFailImgItem();
                item5.id = R.drawable.game_type4_success_img_5;
                item5.width = 133;
                item5.height = 46;
                mType3SuccessImgList.add(item5);

                Type4SucFailImgItem item6 = new Type4SucFailImgItem();
                item6.id = R.drawable.game_type4_success_img_6;
                item6.width = 61;
                item6.height = 37;
                mType3SuccessImgList.add(item6);

                //	fail
                mType3FailImgList = new ArrayList<Type4SucFailImgItem>();
                Type4SucFailImgItem fitem1 = new Type4SucFailImgItem();
                fitem1.id = R.drawable.game_type4_fail_img_1;
                fitem1.width = 347;
                fitem1.height = 44;
                mType3FailImgList.add(fitem1);

                Type4SucFailImgItem fitem2 = new Type4SucFailImgItem();
                fitem2.id = R.drawable.game_type4_fail_img_2;
                fitem2.width = 179;
                fitem2.height = 45;
                mType3FailImgList.add(fitem2);

                Type4SucFailImgItem fitem3 = new Type4SucFailImgItem();
                fitem3.id = R.drawable.game_type4_fail_img_3;
                fitem3.width = 201;
                fitem3.height = 42;
                mType3FailImgList.add(fitem3);

                Type4SucFailImgItem fitem4 = new Type4SucFailImgItem();
                fitem4.id = R.drawable.game_type4_fail_img_4;
                fitem4.width = 125;
                fitem4.height = 46;
                mType3FailImgList.add(fitem4);

                Type4SucFailImgItem fitem5 = new Type4SucFailImgItem();
                fitem5.id = R.drawable.game_type4_fail_img_5;
                fitem5.width = 236;
                fitem5.height = 45;
                mType3FailImgList.add(fitem5);

                Type4SucFailImgItem fitem6 = new Type4SucFailImgItem();
                fitem6.id = R.drawable.game_type4_fail_img_6;
                fitem6.width = 224;
                fitem6.height = 44;
                mType3FailImgList.add(fitem6);

                //	정답 지정
                for (int i = 0; i < mStageInfoItem.answerT3List.size(); i++)
                    mAnswerList.add(mStageInfoItem.answerT3List.get(i));
            }
            break;
            default: {

            }
            break;
        }

        setSubStage(); // 스테이지 타입별 서브 스테이지 문제및 보기 세팅
    }

    //	서브 문제 진행 함수 !!!
    private void setSubStage() {
        // When mSubStage passes the last question nothing is shown; the stage then ends through
        // the result view. Example: with five questions, the call after the fifth type 2 answer
        // makes mSubStage 5 and changes nothing on screen. The question text gets a 1-based
        // prefix, so mSubStage 0 shows "1." before the text.
        mIsAnswer = false;
        mSubStage++;
        if (mStageInfoItem.questionList.size() > mSubStage) { // 만약에 바운더리를 초과 한 다는 것은 정답 체크에서 처리되니 무지해야함.
            //	스테이지 타입에 따른 서브 스테이지 ex 보기 셋팅
            if (mStageInfoItem.qType == 3)
                setEXType3();
            else
                setEXType2();

            //	스테이지 타입에 따른 서브 스테이지 문제 셋팅
            mTvGameScrollLayoutQText.setText((mSubStage + 1) + "." + mStageInfoItem.questionList.get(mSubStage));

            // The image load is started last, after the choices and text are set, and its callback
            // is what enables answering for this question.
            imageDown();
        }
    }

    //	이미지 처리
    private void imageDown() {
        // Tag and bitmap are cleared first so the previous question's picture isn't left showing
        // while the next one loads; the progress bar is shown and the retry overlay hidden until
        // the callback reports back.
        final ImageView iv = mIvGameScrollLayoutQLayoutImg.getImageView();
        iv.setTag(null);
        iv.setImageBitmap(null);
        mIvGameScrollLayoutQLayoutImg.getProgressBar().setVisibility(View.VISIBLE); //	Progress Bar On
        mLlGameScrollLayoutQLayoutRetry.setVisibility(View.GONE);

        String imgurl = mStageInfoItem.qImageUrlList.get(mSubStage);
        ImageDownloader.getInstance().
                download(imgurl, iv, mContext, null, -1, (int) mRatio, 0, false, null,
                        new ImageDownloader.OnDownloadCallBack() {
                            @Override
                            public void onError(ImageView iv) {
                                // On failure the retry overlay appears and answer input stays
                                // disabled, since only onDownComplected enables it.
                                hideProgressBar((ImageViewEx) iv);
                                mLlGameScrollLayoutQLayoutRetry.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onDownComplected(ImageView iv, Bitmap bm) {
                                // This is where input is first enabled for each question: the O
                                // and X buttons for type 1, the confirm button for type 2, and the
                                // tile-tap flag for type 3.
                                hideProgressBar((ImageViewEx) iv);
                                mLlGameScrollLayoutQLayoutRetry.setVisibility(View.GONE);

                                switch (mStageInfoItem.qType) {
                                    case 1: // O, X
                                        ((Button) findViewById(R.id.btnGameEXBtnO)).setEnabled(true);
                                        ((Button) findViewById(R.id.btnGameEXBtnX)).setEnabled(true);
                                        break;
                                    case 2: // 4지선다
                                        ((Button) findViewById(R.id.btnGameEXType2)).setEnabled(true);
                                        break;
                                    case 3: // 단어 맞추기
                                        mIsType3BtnDisable = false;
                                        break;
                                }
                            }

                            // The view passed back is cast to ImageViewEx, whose getTagEx may hold
                            // a ProgressBar; it is hidden only when the tag is one.
                            private void hideProgressBar(ImageViewEx iv) {
                                if (iv.getTagEx() != null && iv.getTagEx() instanceof ProgressBar)
                                    ((ProgressBar) iv.getTagEx()).setVisibility(View.GONE);
                            }

                        });
    }

    //	해당 서브 스테이지 4지선다 텍스트 셋팅
    private void setEXType2() {
        // The current question's choices come from answerT2EXList as one string split on "@@@":
        // "A@@@B@@@C@@@D" gives four texts. Any other number of parts leaves the previous texts,
        // colors and selection unchanged. Nothing happens when mSubStage equals MAX_Q.
        if (mStageInfoItem.qType == 2 && mSubStage != MAX_Q) {
            String str = mStageInfoItem.answerT2EXList.get(mSubStage);
            String arr[] = str.split("@@@");
            if (arr.length == 4) {
                String ex1 = arr[0];
                String ex2 = arr[1];
                String ex3 = arr[2];
                String ex4 = arr[3];

                mTvGameTextEX1Type2.setText(ex1);
                mTvGameTextEX2Type2.setText(ex2);
                mTvGameTextEX3Type2.setText(ex3);
                mTvGameTextEX4Type2.setText(ex4);

                mTvGameTextEX1Type2.setTextColor(getResources().getColor(R.color.black));
                mTvGameTextEX2Type2.setTextColor(getResources().getColor(R.color.black));
                mTvGameTextEX3Type2.setTextColor(getResources().getColor(R.color.black));
                mTvGameTextEX4Type2.setTextColor(getResources().getColor(R.color.black));

                // Clearing the selection and turning all four texts black makes the player choose
                // again for every question.
                mType2EXChoice = 0;
            }
        }
    }

    //	해당 서브 스테이지 단어맞추기 글자, 객체 셋팅
    private void setEXType3() {
        // Rebuilds the whole type 3 area for the current question: answer slots on top, two rows
        // of tiles below, and a hidden success image. Input is blocked until the image loads. The
        // tile string must split on commas into exactly 14 entries; otherwise the area stays empty
        // after removeAllViews, and the question has no tiles or slots.
        if (mStageInfoItem.qType == 3 && mSubStage != MAX_Q) {
            mIsType3BtnDisable = true;
            mAnswerItemList.clear();
            mEXRlList.clear();
            mRlGameScrollLayoutEXLayoutType3.removeAllViews();

            String str = mStageInfoItem.answerT3EXList.get(mSubStage);
            String[] type3ExArray = str.split(",");
            if (type3ExArray.length == 14) {
                mType3ExArray = new ArrayList<String>();
                for (int i = 0; i < type3ExArray.length; i++)
                    mType3ExArray.add(type3ExArray[i]);

                // Shuffling the list, not the tags, changes which tile shows which text; tags
                // still run 0 to 13 in view order.
                Collections.shuffle(mType3ExArray); // 보기 랜덤

                //	레이아웃
                mLlAnswerLayout = new LinearLayout(mContext);
                mLlAnswerLayout.setOrientation(LinearLayout.VERTICAL);
                RelativeLayout.LayoutParams lpllAnswerLayout = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lpllAnswerLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mRlGameScrollLayoutEXLayoutType3.addView(mLlAnswerLayout, lpllAnswerLayout);
                UIManager.setViewLayout(mLlAnswerLayout, mRatio, 0, 0, 30, 0, -1, -1, 0, 0,
                        UIManager.LayoutType.Relative);

                //	정답
                mLlAnswer = new LinearLayout(mContext);
                LinearLayout.LayoutParams lpLlAnswer = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lpLlAnswer.gravity = Gravity.CENTER_HORIZONTAL;
                mLlAnswerLayout.addView(mLlAnswer, lpLlAnswer);

                //	실패 이미지
                mFailImg = new ImageView(mContext);
                // The fail image sits below the slots inside mLlAnswerLayout, so it moves with
                // them during the wrong-answer lift; it starts invisible.
                mFailImg.setVisibility(View.INVISIBLE);
                LinearLayout.LayoutParams lpFailImg = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lpFailImg.gravity = Gravity.CENTER_HORIZONTAL;
                mLlAnswerLayout.addView(mFailImg, lpFailImg);
                UIManager.setViewLayout(mFailImg, mRatio, 0, 0, 0, 0, 327, 44, 0, 0,
                        UIManager.LayoutType.Linear);

                //	정답 글자 객체 생성
                int answerLength = mAnswerList.get(mSubStage).length();
                // One slot per character of the key: a key of length 4 gives slots 0 to 3, spaced
                // 6 apart except after the last. Only slots before the last get this view as
                // listener and a tag of index + 100, which onClick uses to tell slots from tiles.
                for (int i = 0; i < answerLength; i++) {
                    int rm = 6;
                    if (i == (answerLength - 1))
                        rm = 0;

                    RelativeLayout rl = new RelativeLayout(mContext);
                    rl.setBackgroundResource(R.drawable.game_type4_answer_img);
                    if (i != (answerLength - 1)) {
                        rl.setOnClickListener(this);
                        rl.setTag(i + 100);
                    }
                    mLlAnswer.addView(rl);
                    UIManager.setViewLayout(rl, mRatio, 0, rm, 0, 0, 61, 62, 0, 0,
                            UIManager.LayoutType.Linear);

                    // Each slot holds its image at child 0 and its text at child 1;
                    // QType3AnswerCheck and onClick read them by these positions, so the add order
                    // must stay the same.
                    ImageView iv = new ImageView(mContext);
                    RelativeLayout.LayoutParams lpIv = new RelativeLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    lpIv.addRule(RelativeLayout.CENTER_IN_PARENT);
                    rl.addView(iv, lpIv);
                    UIManager.setViewLayout(iv, mRatio, 0, 0, 0, 0, 57, 58, 0, 0,
                            UIManager.LayoutType.Relative);

                    CustomTextView tv = new CustomTextView(mContext);
                    tv.stroke = true;
                    tv.strokeWidth = 3 * mRatio;
                    tv.strokeColor = Color.BLACK;
                    Utils.hardwareAcceleratedFalse(tv);
                    RelativeLayout.LayoutParams lpTv = new RelativeLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    lpTv.addRule(RelativeLayout.CENTER_IN_PARENT);
                    rl.addView(tv, lpTv);
                    tv.setTextColor(getResources().getColor(R.color.white));
                    UIManager.setViewLayout(tv, mRatio, 0, 0, 0, 0, -1, -1, 0, 0,
                            UIManager.LayoutType.Relative);
                    UIManager.setTextSize(tv, mRatio, mRatioDensity, 19);

                    // Slot order in mAnswerItemList matches the left-to-right view order and the
                    // slot tags, so an index taken from a tag names the same slot here.
                    AnswerItem item = new AnswerItem();
                    item.answerRl = rl;
                    mAnswerItemList.add(item);
                }

                //	보기 레이아웃
                mLlEXLayout = new LinearLayout(mContext);
                mLlEXLayout.setOrientation(LinearLayout.VERTICAL);
                RelativeLayout.LayoutParams lpLlEXLayout = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lpLlEXLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mRlGameScrollLayoutEXLayoutType3.addView(mLlEXLayout, lpLlEXLayout);
                UIManager.setViewLayout(mLlEXLayout, mRatio, 0, 0, 113, 0, -1, -1, 0, 0,
                        UIManager.LayoutType.Relative);

                // The success image is a direct child of the type 3 area, not of the tile rows, so
                // it stays visible while the rows fade out after a correct answer.
                mSuccessImg = new ImageView(mContext);
                mSuccessImg.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams lpSuccessImg = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lpSuccessImg.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mRlGameScrollLayoutEXLayoutType3.addView(mSuccessImg, lpSuccessImg);

                //	레이아웃 두줄 생성
                for (int i = 0; i < 2; i++) {
                    // Row 0 uses tags from 0 with no top margin; row 1 offsets tags by 7 and gets
                    // a top margin of 5.
                    int index = 0;
                    int tm = 0;
                    if (i == 1) {
                        index = 7;
                        tm = 5;
                    }

                    LinearLayout llEX = new LinearLayout(mContext);
                    LinearLayout.LayoutParams lpLlEX = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    lpLlEX.gravity = Gravity.CENTER_HORIZONTAL;
                    mLlEXLayout.addView(llEX, lpLlEX);
                    UIManager.setViewLayout(llEX, mRatio, 0, 0, tm, 0, -1, -1, 0, 0,
                            UIManager.LayoutType.Linear);

                    //	보기 글자 객체 생성
                    int exLength = mType3ExArray.size() / 2;
                    // 14 / 2 gives seven tiles per row; the last tile in a row gets no right
                    // margin.
                    for (int j = 0; j < exLength; j++) {
                        int rm = 6;
                        if (j == (exLength - 1))
                            rm = 0;

                        RelativeLayout rl = new RelativeLayout(mContext);
                        rl.setOnClickListener(this);
                        // Tile tags run 0 to 6 in the first row and 7 to 13 in the second. This is
                        // the same order the views are appended to mEXRlList, so a tag is also the
                        // index into both mEXRlList and mType3ExArray.
                        rl.setTag(j + index);
                        llEX.addView(rl);
                        UIManager.setViewLayout(rl, mRatio, 0, rm, 0, 0, 57, 58, 0, 0,
                                UIManager.LayoutType.Linear);

                        ImageView iv = new ImageView(mContext);
                        RelativeLayout.LayoutParams lpIv = new RelativeLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        lpIv.addRule(RelativeLayout.CENTER_IN_PARENT);
                        iv.setBackgroundResource(R.drawable.game_type4_ex_img);
                        rl.addView(iv, lpIv);
                        UIManager.setViewLayout(iv, mRatio, 0, 0, 0, 0, 57, 58, 0, 0,
                                UIManager.LayoutType.Relative);

                        CustomTextView tv = new CustomTextView(mContext);
                        tv.stroke = true;
                        tv.strokeWidth = 3 * mRatio;
                        tv.strokeColor = Color.BLACK;
                        Utils.hardwareAcceleratedFalse(tv);
                        RelativeLayout.LayoutParams lpTv = new RelativeLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        lpTv.addRule(RelativeLayout.CENTER_IN_PARENT);
                        rl.addView(tv, lpTv);
                        tv.setTextColor(getResources().getColor(R.color.white));
                        tv.setText(Html.fromHtml("<B>" + mType3ExArray.get(j + index) + "</B>"));
                        UIManager.setViewLayout(tv, mRatio, 0, 0, 0, 0, -1, -1, 0, 0,
                                UIManager.LayoutType.Relative);
                        UIManager.setTextSize(tv, mRatio, mRatioDensity, 19);

                        mEXRlList.add(rl);
                    }
                }
            }
        }
    }

    //	타입 1 정답 처리. 다음 문제 진행 : true, 결과 화면 이동 또는 이미 완료 : false
    private boolean QType1AnswerCheck(String answer) {
        // Synchronized on mCAList so the fifth answer is scored only once; once five answers
        // exist, further calls return true without recording. The fifth call compares each answer
        // with the key at the same index, opens the result view and returns false, so the caller
        // neither disables buttons nor advances. Example: answers O,X,O,O,X against key O,O,O,O,X
        // score 4.
        boolean b = true;
        synchronized (mCAList) {
            if (mCAList.size() == MAX_Q) { //	동기화로 스레드가 정답을 한번만 체크 하게 하게!
                return b;
            }

            int score = 0;
            mCAList.add(answer);
            if (mCAList.size() == MAX_Q) {
                for (int i = 0; i < MAX_Q; i++)
                    if (mCAList.get(i).equals(mAnswerList.get(i)))
                        score++;

                removeViewCallResult(score);
                b = false;
            }
        }

        return b;
    }

    //	타입 2 정답 처리. 답을 선택해 처리함 : true, 선택 안함 또는 이미 완료 : false ! 타입 3은 로직이 너무 길어 아래서 처리함.
    private boolean QType2AnswerCheck() {
        // Returns false with a toast when no choice is made, and false without recording once five
        // answers exist. Otherwise it records "1" to "4" and returns true, including on the fifth
        // answer, where it also scores and opens the result view. Example: choices 2,2,1,4,3
        // against key 2,3,1,4,3 score 4.
        boolean b = false;
        if (mType2EXChoice == 0) {
            Toast.makeText(mContext, "정답을 선택 후 버튼을 클릭해 주세요.", Toast.LENGTH_LONG).show();
        } else if (mCAList.size() != MAX_Q) {
            int score = 0;
            b = true;
            mCAList.add(String.valueOf(mType2EXChoice));
            if (mCAList.size() == MAX_Q) {
                for (int i = 0; i < MAX_Q; i++) {
                    if (mCAList.get(i).equals(mAnswerList.get(i)))
                        score++;
                }

                removeViewCallResult(score);
            }
        }

        return b;
    }

    //	타입 3 정답 처리 : 정답 칸이 모두 차면 정답과 비교하여 성공/실패 애니메이션을 보여준다.
    private void QType3AnswerCheck() {
        // Walks the slots left to right and stops at the first empty one, so the check runs only
        // when every slot is filled. Slot texts are concatenated and compared with the key; the
        // bold HTML yields plain text, so tiles "A" and "B" match a key "AB".
        for (int i = 0; i < mAnswerItemList.size(); i++) {
            if (mAnswerItemList.get(i).isUse) {
                if (i == (mAnswerItemList.size() - 1)) {
                    mIsType3BtnDisable = true; // 잠시 버튼을 비활성화
                    String an = "";
                    String realAn = mAnswerList.get(mSubStage);
                    for (int j = 0; j < mAnswerItemList.size(); j++) {
                        RelativeLayout rl = mAnswerItemList.get(j).answerRl;
                        TextView subTv = (TextView) rl.getChildAt(1);
                        an += subTv.getText();
                    }

                    if (an.equals(realAn)) { //		정답을 맞춤
                        // A correct fill fades out the tile rows, pops in a random success image,
                        // waits one second after it ends, then opens the result or loads the next
                        // question. Input stays blocked until the next question's image has
                        // loaded.
                        RFSoundManager.getInstance().playSoundEffet(R.raw.type4_success);
                        final int MAX_DURATION = 500;

                        //	투명화
                        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
                        alphaAnim.setDuration(300);
                        alphaAnim.setFillAfter(true);

                        mLlEXLayout.startAnimation(alphaAnim);

                        //	정답 이미지 셋팅
                        Type4SucFailImgItem item = mType3SuccessImgList.get(new Random().nextInt(6)); // 6 개중 하나 Max
                        mSuccessImg.setBackgroundResource(item.id);
                        UIManager.setViewLayout(mSuccessImg, mRatio, 0, 0, 123, 0, item.width, item.height, 0, 0,
                                UIManager.LayoutType.Relative);

                        //	애니메이션 그룹
                        AlphaAnimation alphaAnim2 = new AlphaAnimation(0.0f, 1.0f);
                        alphaAnim2.setDuration(MAX_DURATION);
                        alphaAnim2.setFillAfter(true);
                        Animation anim2 = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        anim2.setInterpolator(new OvershootInterpolator());

                        anim2.setDuration(MAX_DURATION);
                        anim2.setFillAfter(true);
                        anim2.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Type 3 only advances on a correct fill, so reaching the last
                                // question means every question was solved, and MAX_Q is passed as
                                // the score. The Handler is created inside this animation
                                // callback, on the UI thread, so the view swap or setSubStage runs
                                // there too.
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        // 마지막 문제면 리절트로 간다.
                                        if (mSubStage == (MAX_Q - 1))
                                            removeViewCallResult(MAX_Q);
                                        else
                                            setSubStage();
                                    }
                                }, 1000);
                            }
                        });

                        AnimationSet as = new AnimationSet(false);
                        as.setDuration(MAX_DURATION);
                        as.setFillAfter(true);
                        as.addAnimation(alphaAnim2);
                        as.addAnimation(anim2);
                        mSuccessImg.startAnimation(as);
                    } else { //	정답을 틀림. !
                        // A wrong fill lifts the slot layout by 30 * mRatio while the slots fade
                        // out and a random fail image fades in. When the lift ends and another 500
                        // ms pass, the layout moves back down, the slots fade in and the fail
                        // image fades out; only then is the last slot emptied and input
                        // re-enabled.
                        RFSoundManager.getInstance().playSoundEffet(R.raw.type4_fail);
                        final int MAX_DURATION = 500;
                        Animation anim2 = new TranslateAnimation(0, 0, 0, -30 * mRatio);
                        anim2.setDuration(MAX_DURATION);
                        anim2.setFillAfter(true);
                        anim2.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The fill-after lift is cleared and replaced by a top margin of 0
                                // instead of the usual 30, holding the layout at its raised place
                                // before anim3 moves it down.
                                mLlAnswerLayout.clearAnimation();
                                animation.cancel();
                                mLlAnswerLayout.setAnimation(null);
                                UIManager.setViewLayout(mLlAnswerLayout, mRatio, 0, 0, 0, 0, -1, -1, 0, 0,
                                        UIManager.LayoutType.Relative);
                                mLlAnswerLayout.invalidate();

                                //	원래 위치로 아래 이동
                                Animation anim3 = new TranslateAnimation(0, 0, 0, 30 * mRatio);
                                anim3.setDuration(MAX_DURATION);
                                anim3.setFillAfter(true);
                                anim3.setAnimationListener(new Animation.AnimationListener() {

                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // The top margin goes back to 30 as the downward
                                        // fill-after animation is cleared, so the layout ends
                                        // where it started.
                                        mLlAnswerLayout.clearAnimation();
                                        animation.cancel();
                                        mLlAnswerLayout.setAnimation(null);
                                        UIManager.setViewLayout(mLlAnswerLayout, mRatio, 0, 0, 30,
                                                0, -1, -1, 0, 0, UIManager.LayoutType.Relative);
                                        mLlAnswerLayout.invalidate();

                                        //	마지막 정답 칸의 글자를 지움.
                                        int index = mAnswerItemList.size() - 1;
                                        RelativeLayout rl = mAnswerItemList.get(index).answerRl;
                                        ImageView iv = (ImageView) rl.getChildAt(0);
                                        iv.setBackgroundResource(0);
                                        TextView subTv = (TextView) rl.getChildAt(1);
                                        subTv.setText("");
                                        mAnswerItemList.get(index).isUse = false;

                                        //	문제에서 해당 글자가 속햇던 곳에서 글자 다시 복귀.
                                        mAnswerMapList.get(index).exRl.setVisibility(View.VISIBLE);
                                        mAnswerMapList.remove(index); // 맵에서 삭제
                                        mIsType3BtnDisable = false;
                                    }
                                });

                                // The return starts 500 ms after the lift ends, leaving the fail
                                // image on screen for that time before it fades out.
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        mLlAnswerLayout.startAnimation(anim3);

                                        //	정답 나타남, 실패 이미지 사라짐
                                        AlphaAnimation alphaAnim2 = new AlphaAnimation(0.0f, 1.0f);
                                        alphaAnim2.setDuration(MAX_DURATION);
                                        alphaAnim2.setFillAfter(true);
                                        mLlAnswer.startAnimation(alphaAnim2);

                                        AlphaAnimation alphaAnim3 = new AlphaAnimation(1.0f, 0.0f);
                                        alphaAnim3.setDuration(MAX_DURATION);
                                        alphaAnim3.setFillAfter(true);
                                        mFailImg.startAnimation(alphaAnim3);
                                    }
                                }, MAX_DURATION);
                            }
                        });
                        mLlAnswerLayout.startAnimation(anim2);

                        //	정답 레이아웃 사라짐
                        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
                        alphaAnim.setDuration(MAX_DURATION);
                        alphaAnim.setFillAfter(true);
                        mLlAnswer.startAnimation(alphaAnim);

                        //	실패 이미지 셋팅
                        Type4SucFailImgItem item = mType3FailImgList.get(new Random().nextInt(6)); // 6 개중 하나 Max
                        mFailImg.setBackgroundResource(item.id);
                        UIManager.setViewLayout(mFailImg, mRatio, 0, 0, 0, 0, item.width, item.height, 0,
                                0, UIManager.LayoutType.Linear);

                        //	실패 알파 나타남
                        AlphaAnimation alphaAnim2 = new AlphaAnimation(0.0f, 1.0f);
                        alphaAnim2.setDuration(MAX_DURATION);
                        alphaAnim2.setFillAfter(true);
                        mFailImg.startAnimation(alphaAnim2);

                    }
                }
            } else {
                break;
            }
        }
    }

    //	코인을 사용해 정답 보기 (이미 본 경우 바로 보여줌)
    private void answerView() {
        // Charges once per question: if mIsAnswer is already true, the answer is shown with no
        // dialog or request. Otherwise a dialog asks about 10 coins; on yes a progress dialog
        // appears and, from its onShow, a worker thread calls Sp_UpdateAnswerViewOne.execute with
        // the device UUID. Each UI change from that thread goes through runOnUiThread, which needs
        // mContext to be an Activity.
        if (!mIsAnswer) {
            new AlertDialog.Builder(mContext).setMessage("코인 10개를 사용하여 정답을 보시겠습니까?")
                    .setPositiveButton("예", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Any progress dialog still referenced is hidden before a new one is
                            // shown, so mRFProgressDialog holds only the current one.
                            Utils.progressDialogHide(mContext, mRFProgressDialog);
                            mRFProgressDialog = RFProgressDialog.show(mContext, new DialogInterface.OnShowListener() {

                                @Override
                                public void onShow(DialogInterface dialog) {
                                    new Thread(new Runnable() {

                                        @Override
                                        public void run() {
                                            // The request fills this header, which is read
                                            // afterwards for the result code and any server
                                            // message.
                                            final Sp_Header header = new Sp_Header();
                                            try {
                                                boolean result = Sp_UpdateAnswerViewOne.execute(
                                                        mContext, header, Utils.getDeviceUUID(mContext));

                                                ((Activity) mContext).runOnUiThread(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        Utils.progressDialogHide(mContext, mRFProgressDialog);
                                                        // dialog here is the onShow parameter, that is the
                                                        // progress dialog, not the confirmation dialog.
                                                        dialog.dismiss();
                                                    }
                                                });

                                                // Success needs both a true return and
                                                // RESULT_SUCCESS in the header; the coin text is
                                                // then read again from MemberInfo.coin and mIsAnswer
                                                // set before the answer dialog opens.
                                                if (result && header.getResult() == NetManager.RESULT_SUCCESS) {
                                                    ((Activity) mContext).runOnUiThread(new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            //	코인뷰 업데이트
                                                            TextView tv = (TextView) findViewById(R.id.tvGameCoinText);
                                                            tv.setText(Utils.toCommifyString("" + MemberInfo.coin));

                                                            mIsAnswer = true;
                                                            showAnswerView();
                                                        }
                                                    });
                                                } else {
                                                    ((Activity) mContext).runOnUiThread(new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            // An empty server message is replaced by a general
                                                            // retry notice.
                                                            String msg = header.getMsg();
                                                            if (TextUtils.isEmpty(msg)) {
                                                                msg = "통신중 오류가 발생하였습니다.\n잠시 후 재시도 해주세요.";
                                                            }

                                                            Utils.DialogView(mContext, "", msg);
                                                        }
                                                    });
                                                }
                                            } catch (Exception e) {
                                                ((Activity) mContext).runOnUiThread(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        // The dialogs are hidden here too, since the
                                                        // exception may be thrown before the first hide was
                                                        // posted.
                                                        Utils.progressDialogHide(mContext, mRFProgressDialog);
                                                        dialog.dismiss();
                                                        String msg = header.getMsg();
                                                        if (TextUtils.isEmpty(msg)) {
                                                            msg = "통신중 오류가 발생하였습니다.\n잠시 후 재시도 해주세요.";
                                                        }

                                                        Utils.DialogView(mContext, "", msg);
                                                    }
                                                });
                                            }
                                        }
                                    }).start();
                                }
                            });
                        }
                    }).setNegativeButton("아니요", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        } else {
            showAnswerView();
        }
    }


    /**
     * Shows the key entry for the current question: "O" or "X" for type 1, a choice number for
     * type 2, the word for type 3.
     */
    private void showAnswerView() {
        String text = mAnswerList.get(mSubStage);
        GameAnswerDialog gameAnswerDialog = new GameAnswerDialog(mContext, null);
        gameAnswerDialog.setInfo(text);
        gameAnswerDialog.show();
    }

    private void alertDialog() {
        Utils.DialogView(mContext, "", "곧 업데이트 예정 입니다.\n잠시만 기다려 주세요.^^");
    }

    /**
     * <pre>
     * 1. 설명 : 스테이지 화면으로 돌아간다.
     * </pre>
     */
    public void removeViewCallStage() {
        ((LinearLayout) ((Activity) mContext).findViewById(R.id.llMainLayout)).removeView(
                ((LinearLayout) ((Activity) mContext).findViewById(R.id.llMainLayout)).getChildAt(1));
        ((LinearLayout) ((Activity) mContext).findViewById(R.id.llMainLayout))
                .addView(new StageActivity(mContext, false));
        // Replaces child 1 of the activity's llMainLayout, assumed to be this view, with a new
        // stage list, then records the stage screen in RFEnvironment.curView.
        RFEnvironment.getInstance().curView = RFEnvironment.ENUM_CUR_VIEW.stage;
    }

    /**
     * <pre>
     * 1. 설명 : 스테이지 처리 후 결과 페이지로 넘어간다....
     * </pre>
     */
    public void removeViewCallResult(int score) {
        // Ads run only when this stage created a banner. A stored flag flips on each such call:
        // when false it is set true and the banner shows at once; when true it is reset and, if
        // MainActivity's ad library exists and IsShow_ExitADFull is 1, an interstitial is loaded
        // whose handler shows the banner on message 8526 or on an exception. Either way, child 1
        // of llMainLayout is then replaced by a result view given the score, 1-based stage number
        // and stage data.
        if (mRFAdmobFullBanner != null) {
            if (Utils.getSharedPreferencesBooleanValue(
                    mContext, Context.MODE_PRIVATE, RFEnvironment.PREF_IS_SHOW_ADMOB_FULLBANNER, false) == false) {
                Utils.setSharedPreferencesBooleanValue(
                        mContext, Context.MODE_PRIVATE, RFEnvironment.PREF_IS_SHOW_ADMOB_FULLBANNER, true);
                mRFAdmobFullBanner
                        .setOnRFAdmobFullBannerListener(new RFAdmobFullBanner.OnRFAdmobFullBannerListener() {
                            @Override
                            public void onFail() {
                            }
                        });
                mRFAdmobFullBanner.show();
            } else {
                Utils.setSharedPreferencesBooleanValue(
                        mContext, Context.MODE_PRIVATE, RFEnvironment.PREF_IS_SHOW_ADMOB_FULLBANNER, false);
                RFAdLib adlib = ((MainActivity) mContext).mAdLib;
                if (adlib != null && MemberInfo.IsShow_ExitADFull == 1) {
                    adlib._amanager.loadFullInterstitialAd(mContext, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            try {
                                switch (msg.what) {
                                    case 8526:
                                        mRFAdmobFullBanner
                                                .setOnRFAdmobFullBannerListener(new RFAdmobFullBanner.OnRFAdmobFullBannerListener() {
                                                    @Override
                                                    public void onFail() {
                                                    }
                                                });
                                        mRFAdmobFullBanner.show();
                                        break;
                                }
                            } catch (Exception e) {
                                mRFAdmobFullBanner
                                        .setOnRFAdmobFullBannerListener(new RFAdmobFullBanner.OnRFAdmobFullBannerListener() {
                                            @Override
                                            public void onFail() {
                                            }
                                        });
                                mRFAdmobFullBanner.show();
                            }
                        }
                    });
                }
            }
        }

        ((LinearLayout) ((Activity) mContext).findViewById(R.id.llMainLayout)).removeView(
                ((LinearLayout) ((Activity) mContext).findViewById(R.id.llMainLayout)).getChildAt(1));
        ((LinearLayout) ((Activity) mContext).findViewById(R.id.llMainLayout))
                .addView(new ResultActivity(mContext, score, mChoiceStageOri, mStageInfoItem));
        RFEnvironment.getInstance().curView = RFEnvironment.ENUM_CUR_VIEW.result;
    }

    /**
     * Fixed ids are handled by their cases; the created type 3 tiles and slots, and any other view
     * with this listener but no case, fall to default, which reads an Integer tag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGameAnswer: {
                RFSoundManager.getInstance().playSoundEffet(R.raw.btn_click);
                answerView();
            }
            break;
            case R.id.btnGameScrollLayoutQLayoutRetry: {
                RFSoundManager.getInstance().playSoundEffet(R.raw.btn_click);
                imageDown();
            }
            break;
            case R.id.btnGameEXBtnO: {
                RFSoundManager.getInstance().playSoundEffet(R.raw.btn_click);
                // Buttons are disabled and the next question loaded only while fewer than five
                // answers exist; the next image load enables them again.
                if (QType1AnswerCheck("O")) {
                    ((Button) findViewById(R.id.btnGameEXBtnO)).setEnabled(false);
                    ((Button) findViewById(R.id.btnGameEXBtnX)).setEnabled(false);
                    setSubStage();
                }
            }
            break;
            case R.id.btnGameEXBtnX: {
                RFSoundManager.getInstance().playSoundEffet(R.raw.btn_click);
                if (QType1AnswerCheck("X")) {
                    ((Button) findViewById(R.id.btnGameEXBtnO)).setEnabled(false);
                    ((Button) findViewById(R.id.btnGameEXBtnX)).setEnabled(false);
                    setSubStage();
                }
            }
            break;

            // Picking a choice only colors it red and stores its number; nothing is recorded until
            // the confirm button is pressed.
            case R.id.tvGameTextEX1Type2: {
                RFSoundManager.getInstance().playSoundEffet(R.raw.btn_click);
                mTvGameTextEX1Type2.setTextColor(getResources().getColor(R.color.red));
                mTvGameTextEX2Type2.setTextColor(getResources().getColor(R.color.black));
                mTvGameTextEX3Type2.setTextColor(getResources().getColor(R.color.black));
                mTvGameTextEX4Type2.setTextColor(getResources().getColor(R.color.black));
                mType2EXChoice = 1;
            }
            break;
            case R.id.tvGameTextEX2Type2: {
                RFSoundManager.getInstance().playSoundEffet(R.raw.btn_click);
                mTvGameTextEX1Type2.setTextColor(getResources().getColor(R.color.black));
                mTvGameTextEX2Type2.setTextColor(getResources().getColor(R.color.red));
                mTvGameTextEX3Type2.setTextColor(getResources().getColor(R.color.black));
                mTvGameTextEX4Type2.setTextColor(getResources().getColor(R.color.black));
                mType2EXChoice = 2;
            }
            break;
            case R.id.tvGameTextEX3Type2: {
                RFSoundManager.getInstance().playSoundEffet(R.raw.btn_click);
                mTvGameTextEX1Type2.setTextColor(getResources().getColor(R.color.black));
                mTvGameTextEX2Type2.setTextColor(getResources().getColor(R.color.black));
                mTvGameTextEX3Type2.setTextColor(getResources().getColor(R.color.red));
                mTvGameTextEX4Type2.setTextColor(getResources().getColor(R.color.black));
                mType2EXChoice = 3;
            }
            break;
            case R.id.tvGameTextEX4Type2: {
                RFSoundManager.getInstance().playSoundEffet(R.raw.btn_click);
                mTvGameTextEX1Type2.setTextColor(getResources().getColor(R.color.black));
                mTvGameTextEX2Type2.setTextColor(getResources().getColor(R.color.black));
                mTvGameTextEX3Type2.setTextColor(getResources().getColor(R.color.black));
                mTvGameTextEX4Type2.setTextColor(getResources().getColor(R.color.red));
                mType2EXChoice = 4;
            }
            break;
            // With no choice made the button stays enabled, so the player can pick one and press
            // again.
            case R.id.btnGameEXType2: {
                RFSoundManager.getInstance().playSoundEffet(R.raw.btn_click);
                if (QType2AnswerCheck()) {
                    ((Button) findViewById(R.id.btnGameEXType2)).setEnabled(false);
                    setSubStage();
                }
            }
            break;

            default: { //	type 3 보기 클릭 처리 !!!!
                if (!mIsType3BtnDisable) { // 정답 이미지 애니뫼션에 따른 버튼 비활성화
                    int index = (Integer) v.getTag(); // 100 미만은 보기(mEXRlList), 100 이상은 정답 칸(mAnswerItemList) 인덱스 + 100
                    if (index >= 100) { // 정답 레이아웃 클릭 처리    // 정답 칸 용어(글자)를 지우고 현재 문제에서 해당 글자가 속했던 용어(글자) 뛰워주기
                        index -= 100;
                        // Tapping an empty slot does nothing; a filled slot is emptied and the
                        // tile stored for it in mAnswerMapList appears again in its row.
                        if (mAnswerItemList.get(index).isUse) {
                            RFSoundManager.getInstance().playSoundEffet(R.raw.btn_click_ex);

                            RelativeLayout rl = mAnswerItemList.get(index).answerRl;
                            ImageView iv = (ImageView) rl.getChildAt(0);
                            iv.setBackgroundResource(0);
                            TextView tv = (TextView) rl.getChildAt(1);
                            tv.setText("");
                            mAnswerItemList.get(index).isUse = false;

                            mAnswerMapList.get(index).exRl.setVisibility(View.VISIBLE);
                            mAnswerMapList.remove(index); // 맵에서 삭제
                        }
                    } else { // 문제 용어 클릭 처리       // 차있으면 못 누르게 하자~ 마지막 거만 체크 하면 됨 ~
                        // The loop returns only when every slot is filled, leaving the tapped tile
                        // where it is; the first empty slot ends the loop.
                        for (int i = 0; i < mAnswerItemList.size(); i++) {
                            if (mAnswerItemList.get(i).isUse) {
                                if (i == (mAnswerItemList.size() - 1)) {
                                    return;
                                }
                            } else {
                                break;
                            }
                        }

                        RFSoundManager.getInstance().playSoundEffet(R.raw.btn_click_ex);
                        //	보기 사라짐.
                        RelativeLayout rl = mEXRlList.get(index);
                        rl.setVisibility(View.INVISIBLE);

                        //	보기 내용 삽입.
                        int subIndex = 0; //	정답 상자 인덱스
                        // Fills the leftmost empty slot, which can be a gap left by clearing a
                        // slot. Example: of slots 0 to 2, 0 and 2 are filled; the tile goes into
                        // slot 1, and the check then finds all three filled.
                        for (int i = 0; i < mAnswerItemList.size(); i++)
                            if (!mAnswerItemList.get(i).isUse) {
                                mAnswerItemList.get(i).isUse = true;
                                subIndex = i;//	색인
                                break;
                            }
                        EXItem item = new EXItem();
                        item.exRl = rl;
                        item.index = index;
                        // Storing the slot-to-tile pair lets a later clear, by tap or by a wrong
                        // answer, show this tile again.
                        mAnswerMapList.put(subIndex, item);
                        RelativeLayout anRl = mAnswerItemList.get(subIndex).answerRl;
                        ImageView anIv = (ImageView) anRl.getChildAt(0);
                        anIv.setBackgroundResource(R.drawable.game_type4_ex_img);
                        TextView anTv = (TextView) anRl.getChildAt(1);
                        anTv.setText(Html.fromHtml("<B>" + mType3ExArray.get(index) + "</B>"));

                        //	정답 칸이 다 찼으면 정답 확인
                        QType3AnswerCheck();
                    }
                }
            }
            break;
        }
    }
}
