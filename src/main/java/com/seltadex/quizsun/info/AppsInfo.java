package com.seltadex.quizsun.info;

import java.util.ArrayList;

/**
 * @desc 앱스 리스트 정보.
 **/
public class AppsInfo {
	/** 신청된 앱의 개수. */
	public static int AppsNum = 0;
	/**
	 * Shared static list. AppsNum is kept separately and is not derived from its size here.
	 */
	public static ArrayList<AppsInfoItem> AppsList = new ArrayList<AppsInfoItem>();
}
