// Config of UNITY banner ads: the "banner" section of the SDK config and its reflection paths (cid, wv).
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class UnityBannerConfig extends AdConfigBase {
    public UnityBannerConfig(@Nullable JSONObject json) {
        super(json, "banner");
        loadConfig();
    }
}
