/*
 * Plain holder of six text fields for one ad entry; each starts as an empty string and reSet puts
 * all six back to empty.
 */
package com.seltadex.quizsun.info;

public class AppsADSInfoItem {
	public String PackageName = "";
	public String LinkUrl = "";
	public String ImageUrl = "";
	public String Title = "";
	public String Content = "";
	public String IconUrl = "";

	public void reSet() {
		PackageName = "";
		LinkUrl = "";
		ImageUrl = "";
		Title = "";
		Content = "";
		IconUrl = "";
	}
}
