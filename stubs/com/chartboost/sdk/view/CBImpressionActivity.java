// Stand-in for the Chartboost SDK's CBImpressionActivity, the activity that shows its full-screen ads.
package com.chartboost.sdk.view;

import android.app.Activity;

public class CBImpressionActivity extends Activity {
}
