/*
 * Ad config built from an optional JSON object under the format name "interstitial".
 */
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class InterstitialJsonAd extends AdConfigBase {
    public InterstitialJsonAd(@Nullable JSONObject json) {
        super(json, "interstitial");
    }
}
