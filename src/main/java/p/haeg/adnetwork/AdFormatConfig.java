// A network's config for one ad format (the part of the SDK config that depends only on the format).
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public abstract class AdFormatConfig {
    @Nullable
    public final JSONObject config;

    protected AdFormatConfig(@Nullable JSONObject json, String formatKey) {
        config = json != null ? json.optJSONObject(formatKey) : null;
    }
}
