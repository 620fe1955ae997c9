/*
 * Shows a message dialog over the game with one confirm button and reports its life cycle to a
 * listener. The constructor builds a title-less, non-cancelable window with a transparent
 * background, loads the layout and scales its views by the display ratio; setInfo then fills in
 * the message text. When the dialog appears the listener's onShow runs, and both the button and
 * the back key go through dialogDismiss, which calls onDialogBackPressed before closing. The
 * listener may be null, in which case the dialog only shows and closes.
 */
package com.seltadex.quizsun.main.stage.game;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorviza.component.CSButton;
import com.seltadex.common.CustomTextView;
import com.seltadex.common.DisplayEnvironment;
import com.seltadex.common.RFSoundManager;
import com.seltadex.common.UIManager;
import com.seltadex.common.Utils;
import com.seltadex.quizsun.R;

public class GameAnswerDialog extends Dialog implements View.OnClickListener {
    private Context mContext = null;
    private OnGameAnswerDialogListener mOnGameAnswerDialogListener = null;
    /**
     * Forwards the window's show event to the listener; the field is read at show time, so the
     * listener assigned later in the constructor is already in place.
     */
    private final OnShowListener mOnShowListener = new OnShowListener() { // dialog open callback
        @Override
        public void onShow(DialogInterface dialog) {
            if (mOnGameAnswerDialogListener != null) {
                mOnGameAnswerDialogListener.onShow();
            }
        }
    };

    public GameAnswerDialog(Context context,
                            OnGameAnswerDialogListener onGameAnswerDialogListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent background leaves only the layout's own background visible around
        // the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Taps outside do not close the dialog; only the button or the overridden back handler
        // does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.layout_answer_dialog);
        setOnShowListener(mOnShowListener);
        mContext = context;
        mOnGameAnswerDialogListener = onGameAnswerDialogListener;
        setLayout(context);
    }

    private void setLayout(Context context) {
        float mRatio = DisplayEnvironment.getInstance().getRatioEx();
        float mRatioDensity = DisplayEnvironment.getInstance().getRatioDensity();
        UIManager.setViewLayout(findViewById(R.id.rlGameDialogBg), mRatio, 0, 0,
                0, 0, 365, 298, 0, 0,
                UIManager.LayoutType.Relative);

        CustomTextView tvGameDialogText = (CustomTextView) findViewById(R.id.tvGameDialogText);
        // Outlines the message in opaque black, with a stroke width scaled by the same ratio as
        // the layout so it stays in proportion on any screen.
        tvGameDialogText.stroke = true;
        tvGameDialogText.strokeWidth = 3.0f * mRatio;
        tvGameDialogText.strokeColor = 0xff000000;
        UIManager.setViewLayout(tvGameDialogText, mRatio, 0, 0,
                114, 0, -1, -1, 0, 0,
                UIManager.LayoutType.Relative);
        UIManager.setTextSize(tvGameDialogText, mRatio, mRatioDensity, 30);
        Utils.hardwareAcceleratedFalse(tvGameDialogText);

        CSButton btGameDialogBtn = (CSButton) findViewById(R.id.btGameDialogBtn);
        btGameDialogBtn.setOnClickListener(this);
        // Disabled and normal share the _n image, and focus and press share the _s image;
        // updateButtonState applies them only after all four are set.
        btGameDialogBtn.disable = R.drawable.game_dialog_btn_n;
        btGameDialogBtn.focus = R.drawable.game_dialog_btn_s;
        btGameDialogBtn.normal = R.drawable.game_dialog_btn_n;
        btGameDialogBtn.press = R.drawable.game_dialog_btn_s;
        btGameDialogBtn.updateButtonState();
        UIManager.setViewLayout(btGameDialogBtn, mRatio, 0, 0,
                0, 40, 104, 37, 0, 0,
                UIManager.LayoutType.Relative);
    }

    /**
     * Relies on the content view set in the constructor, so it works before or after show.
     */
    public void setInfo(String msg) {
        ((TextView) findViewById(R.id.tvGameDialogText)).setText(msg);
    }

    /**
     * Notifies the listener first and dismisses afterwards, so the listener runs while the dialog
     * is still showing.
     */
    private void dialogDismiss() {
        if (mOnGameAnswerDialogListener != null) {
            mOnGameAnswerDialogListener.onDialogBackPressed();
        }
        this.dismiss();
    }

    /**
     * Overriding this keeps the back key working despite setCancelable(false), routing it through
     * the same path as the button.
     */
    @Override
    public void onBackPressed() {
        dialogDismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btGameDialogBtn:
                RFSoundManager.getInstance().playSoundEffet(R.raw.btn_click);
                dialogDismiss();
                break;
            default:
                break;
        }
    }

    /**
     * onDialogBackPressed fires for both the back key and the button press, not only for back.
     */
    public interface OnGameAnswerDialogListener {
        void onDialogBackPressed();

        void onShow();
    }
}
