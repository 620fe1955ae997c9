/*
 * Holds screen measurements that other code stores and reads later, such as client width and
 * height, banner height and a density ratio. Every field stays zero until its setter runs.
 * getInstance lazily creates the shared instance with double-checked locking. getRatioEx derives a
 * layout scale from the stored sizes, and CustomAlertDialog reads it when it is constructed.
 */
package com.seltadex.common;

public class DisplayEnvironment {
	/**
	 * Volatile makes sure that a thread which sees a non-null value after the unlocked check also
	 * sees a fully constructed object.
	 */
	private static volatile DisplayEnvironment singleton = null;
	
	private boolean load = false;
	private int statusBarHeight = 0;
	private int clientWidth = 0;
	private int titleBarHeight = 0;
	private float ratio = 0.0f;
	private float ratioX = 0.0f;
	private float ratioY = 0.0f;
	private int height = 0;
	private int captionHeight = 0;
	private int diaGetBoardHeight = 0;
	private int menuHeight = 0;
	private int bannerHeight = 0;
	private int clientHeight = 0;
	private float ratioDensity = 0.0f;
	
	public static DisplayEnvironment getInstance() {
		if (singleton == null) {
			synchronized (DisplayEnvironment.class) {
				if (singleton==null) {
					singleton = new DisplayEnvironment();
				}        
			}
		}
		return singleton;
	}

	public boolean isLoad() {
		return load;
	}

	public void setLoad(boolean load) {
		this.load = load;
	}
	
	public int getStatusBarHeight() {
		return statusBarHeight;
	}
	public void setStatusBarHeight(int statusBarHeight) {
		this.statusBarHeight = statusBarHeight;
	}
	public int getClientWidth() {
		return clientWidth;
	}
	public void setClientWidth(int clientWidth) {
		this.clientWidth = clientWidth;
	}
	public int getTitleBarHeight() {
		return titleBarHeight;
	}
	public void setTitleBarHeight(int titleBarHeight) {
		this.titleBarHeight = titleBarHeight;
	}
	public float getRatio() {
		return ratio;
	}
	public float getRatioX() {
		return ratioX;
	}
	/**
	 * Scales a 480 by 725 reference area by the smaller of the width and height factors, so the
	 * whole area fits. For example, width 720, client height 1280 and banner 100 give SERO 1180;
	 * ww is 0.667 and hh is 0.614, so the method returns 720/480 = 1.5 rather than 1180/725 ≈
	 * 1.63. A stored width of 0 makes ww infinite, and the result is 0.
	 */
	public float getRatioEx() {
		final float NATURE_W = 480;
		final float NATURE_H = 800 - 75;
		
		// The banner height is subtracted first, so the banner is excluded from the area being
		// scaled.
		float SERO = this.getClientHeight() - this.getBannerHeight();
        float GARO = DisplayEnvironment.getInstance().getClientWidth();
        
        float ww = NATURE_W / GARO;
        float hh = NATURE_H / SERO;
        float ratioEx = 0.0f;
        
        if (ww > hh)
            ratioEx = GARO / NATURE_W;
        else
        	ratioEx = SERO / NATURE_H;
        
        return ratioEx;
	}
	public void setRatio(float ratio) {
		this.ratio = ratio;
	}
	public void setRatioX(float ratioX) {
		this.ratioX = ratioX;
	}
	public void setRatioY(float ratioY) {
		this.ratioY = ratioY;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getCaptionHeight() {
		return captionHeight;
	}
	public void setCaptionHeight(int captionHeight) {
		this.captionHeight = captionHeight;
	}
	public int getDiaGetBoardHeight() {
		return diaGetBoardHeight;
	}
	public void setDiaGetBoardHeight(int diaGetBoardHeight) {
		this.diaGetBoardHeight = diaGetBoardHeight;
	}
	public int getMenuHeight() {
		return menuHeight;
	}
	public void setBannerHeight(int bannerHeight) {
		this.bannerHeight = bannerHeight;
	}
	public int getBannerHeight() {
		return bannerHeight;
	}
	public void setMenuHeight(int menuHeight) {
		this.menuHeight = menuHeight;
	}
	public int getClientHeight() {
		return clientHeight;
	}
	public void setClientHeight(int clientHeight) {
		this.clientHeight = clientHeight;
	}
	public float getRatioDensity() {
		return ratioDensity;
	}
	public void setRatioDensity(float ratioDensity) {
		this.ratioDensity = ratioDensity;
	}
}
