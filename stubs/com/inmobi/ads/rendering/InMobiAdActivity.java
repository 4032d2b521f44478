// Stand-in for the InMobi SDK's InMobiAdActivity (the activity its full-screen ads show in).
package com.inmobi.ads.rendering;

import android.app.Activity;

public class InMobiAdActivity extends Activity {
}
