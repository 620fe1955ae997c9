// Stand-in for the TNK Factory SDK's video ad callback.
package com.tnkfactory.ad;

public interface VideoAdListener {
	void onShow();

	void onLoad();

	void onFailure(int code);

	void onClose(int code);

	void onVideoCompleted(boolean rewarded);
}
