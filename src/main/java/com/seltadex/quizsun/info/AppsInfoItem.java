package com.seltadex.quizsun.info;

/**
 * @desc 앱스 아이템.
 **/
public class AppsInfoItem {
	/** 패키지 이름. */
	public String PackageName = "";
	/** 앱 이름. */
	public String AppName = "";
	/** 앱 내용. */
	public String AppContent = "";
	/** 앱 아이콘. */
	public String AppIconUrl = "";

	/**
	 * Restores every field to the same empty strings it starts with.
	 */
	public void reSet() {
		PackageName = "";
		AppName = "";
		AppContent = "";
		AppIconUrl = "";
	}
}
