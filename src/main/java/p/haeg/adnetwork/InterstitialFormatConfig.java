// The interstitial part of a network's format config.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class InterstitialFormatConfig extends AdFormatConfig {
    public InterstitialFormatConfig(@Nullable JSONObject json) {
        super(json, "interstitial");
    }
}
