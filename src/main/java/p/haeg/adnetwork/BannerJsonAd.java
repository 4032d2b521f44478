/*
 * Wraps JSON config data, passing the fixed label banner to the holder.
 */
package p.haeg.adnetwork;

import org.json.JSONObject;

public final class BannerJsonAd extends AdNetworkConfigHolder {

    public BannerJsonAd(JSONObject data) {
        super(data, "banner");
    }

}
