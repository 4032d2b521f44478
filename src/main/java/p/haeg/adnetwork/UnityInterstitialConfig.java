// Config of UNITY interstitial ads: the "interstitial" section of the SDK config and its reflection paths (cid, wv, tag, data).
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

public class UnityInterstitialConfig extends AdConfigBase {
    public RefJsonConfigAdNetworksDetails dataConfig = new RefJsonConfigAdNetworksDetails();

    public UnityInterstitialConfig(@Nullable JSONObject json) {
        super(json, "interstitial");
        loadConfig();
    }

    @Override
    public void loadConfig() {
        super.loadConfig();
        tagConfig = read("tag", RefJsonConfigAdNetworksDetails.class, new RefJsonConfigAdNetworksDetails());
        dataConfig = read("data", RefJsonConfigAdNetworksDetails.class, new RefJsonConfigAdNetworksDetails());
    }

    /** The path to the payload the ad was served with. */
    public RefJsonConfigAdNetworksDetails getDataConfig() { return dataConfig; }
}
