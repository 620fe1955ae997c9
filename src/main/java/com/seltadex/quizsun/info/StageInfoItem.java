package com.seltadex.quizsun.info;

import java.io.Serializable;
import java.util.ArrayList;

public class StageInfoItem implements Serializable {
	/**
	 * A fixed serialVersionUID keeps stored items readable after class edits, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = -8612694863242970683L;
	/** 스테이지 번호. */
	public int stage = 0;
	/** 퀴즈 타입. */
	public int qType = 0;
	/** 퀴즈 이미지 주소 */
	public ArrayList<String> qImageUrlList = new ArrayList<String>();
	/** 퀴즈 리스트. */
	public ArrayList<String> questionList = new ArrayList<String>();
	/** 퀴즈 정답 리스트. */
	public ArrayList<String> answerT1List = new ArrayList<String>();
	/** 퀴즈 선택지 리스트. */
	public ArrayList<String> answerT2List = new ArrayList<String>();
	/** 퀴즈 선택지. */
	public ArrayList<String> answerT2EXList = new ArrayList<String>();
	/** 퀴즈 선택지 리스트. */
	public ArrayList<String> answerT3List = new ArrayList<String>();
	/** 퀴즈 선택지 리스트. */
	public ArrayList<String> answerT3EXList = new ArrayList<String>();
}
