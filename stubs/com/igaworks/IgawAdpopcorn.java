// Stand-in for the IgaWorks Adpopcorn offerwall: no offers here. Unclaimed points start at 0;
// claiming hands them over and zeroes them.
package com.igaworks;

import android.app.Activity;

public class IgawAdpopcorn {
	public static int unclaimedPoints = 0;

	public static void openOfferWall(Activity activity) {
	}

	public static int claimPoints() {
		int points = unclaimedPoints;
		unclaimedPoints = 0;
		return points;
	}
}
