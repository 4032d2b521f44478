/*
 * Banner config that hands the optional JSON to the shared config base under the "banner" key.
 */
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class AdMobBannerConfig extends AdConfigBase {

    public AdMobBannerConfig(@Nullable JSONObject json) {
        super(json, "banner");
    }

}
