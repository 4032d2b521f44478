// Config of INMOBI rewarded ads: the "rewarded" section of the network's SDK config and its reflection paths.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class InMobiRewardedConfig extends AdConfigBase {

    public InMobiRewardedConfig(@Nullable JSONObject json) {
        super(json, "rewarded");
        loadConfig();
    }
}
