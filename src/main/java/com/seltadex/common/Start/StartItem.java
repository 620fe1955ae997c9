/*
 * Plain holder of the start notice. Each field starts empty, zero or false until Sp_Start fills
 * it, so Start can call equals on the strings directly.
 */
package com.seltadex.common.Start;

/**
 * The start notice as Sp_Start reads it.
 */
public class StartItem {
	public boolean IsShow = false;
	public String Link = "";
	public String ImageUrl = "";
	public String NoticeText = "";
	public int ImageCnt = 0;
	public boolean IsUpdate = false;
	public int AppVersion = 0;
	public boolean IsMTShow = false;
	public String MTPopupText = "";
	public String MTPopupLink = "";
}
