// Config of PREBID ads of one format: the format's section of the SDK config, read as an AdNetworksConfig.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import org.json.JSONObject;

public class PrebidBaseConfig {
    @Nullable
    public final JSONObject config;
    @NonNull
    public final AdNetworksConfig adNetworksConfig;

    /** A missing section gives an empty AdNetworksConfig. */
    public PrebidBaseConfig(@Nullable JSONObject json, @NonNull String key) {
        config = json;
        JSONObject section = json != null ? json.optJSONObject(key) : null;
        adNetworksConfig = section != null
                ? new Gson().fromJson(section.toString(), AdNetworksConfig.class)
                : new AdNetworksConfig();
    }
}
