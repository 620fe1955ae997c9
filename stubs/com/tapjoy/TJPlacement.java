// Stand-in for a Tapjoy placement: no Tapjoy service here, so a content request fails.
package com.tapjoy;

import android.content.Context;

public class TJPlacement {
	private TJPlacementListener listener;

	public TJPlacement(Context context, String name, TJPlacementListener listener) {
		this.listener = listener;
	}

	public void requestContent() {
		listener.onRequestFailure(this, new TJError());
	}

	public boolean isContentReady() {
		return false;
	}

	public void showContent() {
	}
}
