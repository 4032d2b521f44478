// Config of BIGO_ADS native ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class BigoNativeConfig {
    @Nullable
    public final JSONObject config;

    public BigoNativeConfig(@Nullable JSONObject json) {
        config = json;
    }
}
