// Stand-in for Criteo's interstitial activity (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package com.criteo.publisher;

import android.app.Activity;
import android.os.ResultReceiver;

public class CriteoInterstitialActivity extends Activity {
    public ResultReceiver d;

    public void a(boolean visible) {
    }
}
