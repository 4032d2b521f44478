package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class RewardedConfig extends BaseConfig {
    public RewardedConfig(@Nullable JSONObject rawJson) {
        // Reads the "rewarded" section of the raw config; a null input is passed on unchanged.
        super(rawJson, "rewarded");
    }
}
