// Config of MYTARGET interstitial ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class MyTargetInterstitialConfig {
    @Nullable
    public final JSONObject config;

    public MyTargetInterstitialConfig(@Nullable JSONObject json) {
        config = json;
    }
}
