// Config of PANGLE interstitial ads: the "interstitial" section of the network's SDK config, kept for its adapters:
// the paths AdNetworkJsonConfig reads (the ad's JSON data, its data target, creative id) and the WebView's ("wv").
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

public class PangleInterstitialConfig extends AdNetworkJsonConfig {
    @NonNull
    public final RefGenericConfigAdNetworksDetails adNetworksDetails;

    public PangleInterstitialConfig(@Nullable JSONObject json) {
        this(json, "interstitial");
    }

    /** The config of the section of that name (the rewarded ads' has the same shape). */
    protected PangleInterstitialConfig(@Nullable JSONObject json, @NonNull String key) {
        super(json, key);
        JSONObject section = getJson();
        JSONObject wv = section != null ? section.optJSONObject("wv") : null;
        adNetworksDetails = wv != null ? getGson().fromJson(wv.toString(), RefGenericConfigAdNetworksDetails.class)
                : new RefGenericConfigAdNetworksDetails();
    }

    /** The path to the ad's WebView. */
    @NonNull
    public RefGenericConfigAdNetworksDetails getAdNetworksDetails() {
        return adNetworksDetails;
    }
}
