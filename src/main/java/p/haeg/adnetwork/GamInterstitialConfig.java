// Config of GAM interstitial ads: Ad Manager interstitials are Google Mobile Ads interstitials, so the GAM section is
// read as the AdMob one is (its "interstitial" part, with the tag and ad-object paths).
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class GamInterstitialConfig extends InterstitialConfig2 {

    public GamInterstitialConfig(@Nullable JSONObject json) {
        super(json);
    }
}
