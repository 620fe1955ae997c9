/*
 * Holds one public, mutable list of ad entries, each an AppsADSInfoItem.
 */
package com.seltadex.quizsun.info;

import java.util.ArrayList;

public class AppsADSInfo {
	public ArrayList<AppsADSInfoItem> List = new ArrayList<AppsADSInfoItem>();
}
