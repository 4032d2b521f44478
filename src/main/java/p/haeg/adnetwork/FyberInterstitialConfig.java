// Config of FYBER interstitial ads: the interstitial section of the network's SDK config and its reflection paths.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class FyberInterstitialConfig extends AdConfigBase {

    public FyberInterstitialConfig(@Nullable JSONObject json) {
        super(json, "interstitial");
        loadConfig();
    }
}
