// Stand-in for the Mintegral SDK's MBRewardVideoActivity (the engine only checks an activity against it).
package com.mbridge.msdk.reward.player;

import android.app.Activity;

public class MBRewardVideoActivity extends Activity {
}
