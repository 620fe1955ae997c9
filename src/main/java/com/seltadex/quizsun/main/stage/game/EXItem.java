/*
 * Pairs a layout with an integer index; reSet returns both to null and zero.
 */
package com.seltadex.quizsun.main.stage.game;

import android.widget.RelativeLayout;

class EXItem {
    public RelativeLayout exRl;
    public int index = 0;

    public EXItem() {
    }

    public void reSet() {
        exRl = null;
        index = 0;
    }
}
