/*
 * Holds an id with a width and height, all zero until assigned.
 */
package com.seltadex.quizsun.main.stage.game;

class Type4SucFailImgItem {
    public int id = 0;
    public int width = 0;
    public int height = 0;

    public Type4SucFailImgItem() {
    }
}
