// Config of FACEBOOK native ads: the SDK config section for the network, kept for its adapters.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class FacebookNativeConfig {
    @Nullable
    public final JSONObject config;

    public FacebookNativeConfig(@Nullable JSONObject json) {
        config = json;
    }
}
