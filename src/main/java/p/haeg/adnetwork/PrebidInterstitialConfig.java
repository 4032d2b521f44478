// Config of PREBID interstitial ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class PrebidInterstitialConfig extends PrebidBaseConfig {
    public PrebidInterstitialConfig(@Nullable JSONObject json) {
        super(json, "interstitial");
    }
}
