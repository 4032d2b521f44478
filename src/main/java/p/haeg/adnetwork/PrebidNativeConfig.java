// Config of PREBID native ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class PrebidNativeConfig extends PrebidBaseConfig {
    public PrebidNativeConfig(@Nullable JSONObject json) {
        super(json, "native");
    }
}
