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

    /** A missing or unreadable section gives an empty AdNetworksConfig. */
    public PrebidBaseConfig(@Nullable JSONObject json, @NonNull String key) {
        config = json;
        JSONObject section = json != null ? json.optJSONObject(key) : null;
        AdNetworksConfig parsed = null;
        if (section != null) {
            try {
                parsed = new Gson().fromJson(section.toString(), AdNetworksConfig.class);
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
        adNetworksConfig = parsed != null ? parsed : new AdNetworksConfig();
    }

    @NonNull
    public AdNetworksConfig getAdNetworksConfig() {
        return adNetworksConfig;
    }
}
