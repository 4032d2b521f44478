// Config of APPLOVIN rewarded ads: the "rewarded" section of the network's SDK config, read as the interstitial one is.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class RewardedAdapter extends AppLovinAdSource {

    public RewardedAdapter(@Nullable JSONObject json) {
        super(json, "rewarded");
    }
}
