// Config of PREBID banner ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class PrebidBannerConfig extends PrebidBaseConfig {
    public PrebidBannerConfig(@Nullable JSONObject json) {
        super(json, "banner");
    }
}
