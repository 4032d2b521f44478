// Stand-in for the Fyber (DT Exchange) SDK's InneractiveFullscreenAdActivity, the activity that shows its full-screen ads.
package com.fyber.inneractive.sdk.activities;

import android.app.Activity;

public class InneractiveFullscreenAdActivity extends Activity {
}
