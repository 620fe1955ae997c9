/*
 * One static list of stage items shared process-wide; reSet empties that same list.
 */
package com.seltadex.quizsun.info;

import java.util.ArrayList;

/**
 * @desc 스테이지 리스트 정보.
 **/
public class StageInfo {
	public static ArrayList<StageInfoItem> stageInfoList = new ArrayList<StageInfoItem>();

	public static void reSet() {
		stageInfoList.clear();
	}
}
