/*
 * Product IDs that the billing checks scan, in list order, for purchases still owned.
 */
package com.seltadex.googlebilling;

import java.util.ArrayList;

public class RFGoogleInAppList
{
	public static final int ERROR_USER_CANCELLED = -1005;
	public static final ArrayList<String> getInAppProductId = new ArrayList<String>()
	{
		{
			add("quizsun_1");
			add("quizsun_2");
			add("quizsun_3");
			add("quizsun_4");
			add("quizsun_5");
		}
	};

}
