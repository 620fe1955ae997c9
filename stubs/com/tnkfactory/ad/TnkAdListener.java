// Stand-in for the TNK Factory SDK's ad callback.
package com.tnkfactory.ad;

public interface TnkAdListener {
	void onShow();

	void onLoad();

	void onFailure(int errCode);

	void onClose(int type);
}
