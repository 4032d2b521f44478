// Config of FACEBOOK banner ads: the banner section of the network's SDK config and its reflection paths.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class FacebookBannerConfig extends AdConfigBase {

    public FacebookBannerConfig(@Nullable JSONObject json) {
        super(json, "banner");
        loadConfig();
    }
}
