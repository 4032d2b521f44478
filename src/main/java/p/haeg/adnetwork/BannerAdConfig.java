/*
 * Banner-format settings; the base config gets the JSON with the label "banner".
 */
package p.haeg.adnetwork;

import org.json.JSONObject;

public final class BannerAdConfig extends AdConfigBase {

    public BannerAdConfig(JSONObject banner) {
        super(banner, "banner");
    }
}
