// Config of IRONSOURCE interstitial ads: the interstitial section of the network's SDK config and its reflection paths.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class IronSourceInterstitialConfig extends AdConfigBase {

    public IronSourceInterstitialConfig(@Nullable JSONObject json) {
        super(json, "interstitial");
        loadConfig();
    }
}
