// Stand-in for the Adlib ad SDK's base activity: no ads here, it is a plain Activity.
package com.mocoplex.adlib;

import android.app.Activity;

public class AdlibActivity extends Activity {
}
