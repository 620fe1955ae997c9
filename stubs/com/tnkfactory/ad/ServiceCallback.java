// Stand-in for the TNK Factory SDK's service callback.
package com.tnkfactory.ad;

import android.content.Context;

public interface ServiceCallback {
	void onReturn(Context context, Object returnValue);
}
