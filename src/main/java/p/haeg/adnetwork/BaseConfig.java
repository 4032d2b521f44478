// Base of a network's config parser: the network's config JSON and the key of the section it reads.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public abstract class BaseConfig {
    @Nullable
    public final JSONObject rootConfig;
    @Nullable
    public final String sectionKey;

    protected BaseConfig(@Nullable JSONObject rootConfig, @Nullable String sectionKey) {
        this.rootConfig = rootConfig;
        this.sectionKey = sectionKey;
    }
}
