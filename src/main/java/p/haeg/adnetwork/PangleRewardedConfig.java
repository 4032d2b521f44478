// Config of PANGLE rewarded ads: the "rewarded" section of the network's SDK config, kept for its adapters, of the
// interstitial section's shape: the paths AdNetworkJsonConfig reads and the WebView's ("wv").
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class PangleRewardedConfig extends PangleInterstitialConfig {

    public PangleRewardedConfig(@Nullable JSONObject json) {
        super(json, "rewarded");
    }
}
