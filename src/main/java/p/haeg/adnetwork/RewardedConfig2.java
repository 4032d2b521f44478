/*
 * Holds the "rewarded" config, reading two details objects from adNetworkData: adViewConfig from
 * "max_adview" and webViewConfig from "wv". The constructor only passes the name and JSON to the
 * superclass; it neither sets adNetworkData nor calls loadConfigs itself. A missing or non-object
 * key gives a default-constructed instance.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

public class RewardedConfig2 extends AdConfigBase {

    public RefGenericConfigAdNetworksDetails adViewConfig;
    public RefGenericConfigAdNetworksDetails webViewConfig;

    public RewardedConfig2(@Nullable JSONObject json) {
        super("rewarded", json);
    }

    @Override
    public void loadConfigs() {
        // The superclass's loading runs first, and the two loaders run after it.
        super.loadConfigs();
        loadAdViewConfig();
        loadWebViewConfig();
    }


    public @NonNull  RefGenericConfigAdNetworksDetails getAdViewConfig() {
        return adViewConfig;
    }

    public RefGenericConfigAdNetworksDetails getWebViewConfig() {
        return webViewConfig;
    }

    public final void loadAdViewConfig() {
        // optJSONObject returns null both when the key is missing and when its value is not an
        // object, so either case gives the default.
        JSONObject adViewJson = adNetworkData.optJSONObject("max_adview");
        if (adViewJson == null) {
            adViewConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            adViewConfig = gson.fromJson(adViewJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

    public final void loadWebViewConfig() {
        JSONObject webViewJson = adNetworkData.optJSONObject("wv");
        if (webViewJson == null) {
            webViewConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            webViewConfig = gson.fromJson(webViewJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }
    
}
