// Config of APPLOVIN banner ads: the "banner" section of the network's SDK config and its reflection paths (wv, cid, obj, dpc, tag).
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AppLovinBannerConfig extends AdNetworkConfigParser {
    @Nullable
    public final JSONObject config;
    /** The path to the banner's tag (the ad's markup holder); empty when the section has no "tag". */
    public final RefGenericConfigAdNetworksDetails adSettings;

    public AppLovinBannerConfig(@Nullable JSONObject json) {
        super(json, "banner");
        config = json;
        JSONObject section = json != null ? json.optJSONObject("banner") : null;
        JSONObject tag = section != null ? section.optJSONObject("tag") : null;
        adSettings = tag != null ? new Gson().fromJson(tag.toString(), RefGenericConfigAdNetworksDetails.class)
                : new RefGenericConfigAdNetworksDetails();
    }

    public RefGenericConfigAdNetworksDetails getAdSettings() {
        return adSettings;
    }
}
