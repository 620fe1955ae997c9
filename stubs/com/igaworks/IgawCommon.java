// Stand-in for the IgaWorks SDK's session calls: no IgaWorks service here. It keeps the last deep
// link it was handed.
package com.igaworks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IgawCommon {
	public static Intent lastDeepLink = null;

	public static void startApplication(Context context) {
	}

	public static void startSession(Activity activity) {
	}

	public static void endSession() {
	}

	public static void passDeepLink(Activity activity, Intent intent) {
		lastDeepLink = intent;
	}
}
