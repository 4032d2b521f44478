// Stand-in for the AppLovin MAX SDK's AppLovinFullscreenActivity: the activity that shows its full-screen ads.
package com.applovin.adview;

import android.app.Activity;

public class AppLovinFullscreenActivity extends Activity {
}
