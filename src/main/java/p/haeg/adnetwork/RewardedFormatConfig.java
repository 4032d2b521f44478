// The rewarded part of a network's format config.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class RewardedFormatConfig extends AdFormatConfig {
    public RewardedFormatConfig(@Nullable JSONObject json) {
        super(json, "rewarded");
    }
}
