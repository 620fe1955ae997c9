/*
 * Holds a layout and whether it is in use; reSet returns both to their defaults of false and null.
 */
package com.seltadex.quizsun.main.stage.game;

import android.widget.RelativeLayout;

class AnswerItem {
    public boolean isUse = false;
    public RelativeLayout answerRl;

    public AnswerItem() {
    }

    public void reSet() {
        isUse = false;
        answerRl = null;
    }
}
