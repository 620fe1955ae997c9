package com.seltadex.quizsun.info;

/**
 * @desc 회원 정보.
 **/
public class MemberInfo {
	/** 코인. */
	public static int coin = 0;
	/** 현재 스테이지. */
	public static int curStage = 1;
	/** 전면광고 스테이지를 클릭 하는 횟수. */
	public static int Ad_Full_Show_Num = 3;
	/** 아담팝콘 광고 표시 여부. 기본값은 안보이게. */
	public static int IsShow_Adpopcorn = 0;
	/** 애드싱크 광고 표시 여부. 기본값은 안보이게. */
	public static int IsShow_Adsync = 0;
	/** 종료 전면광고 보이기 유무. **/
	public static int IsShow_ExitADFull = 0;
	/** 결제 퍼블릭키. */
	public static String InApp_PublicKey = "";

	/** 코인과 현재 스테이지 리셋. */
	public static void reSet() {
		// Only coin and stage are reset. The ad flags and the public key keep their values.
		coin = 0;
		curStage = 1;
	}
}
