/*
 * Rotates a bitmap about its centre into a new filtered bitmap, so for 90 or 270 degrees the
 * result's width and height swap.
 */
package com.seltadex.common;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {
	public static Bitmap GetRotatedBitmap(Bitmap bitmap, int degrees) {
		Matrix matrix = new Matrix();
		matrix.setRotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
