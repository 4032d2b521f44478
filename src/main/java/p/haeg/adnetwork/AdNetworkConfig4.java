/*
 * Turns one ad-type section of a JSON config into five typed detail objects, each read from its
 * own short key and deserialized with gson. The superclass is built from the whole JSON and the ad
 * type. The constructor then swaps adNetworkData for that type's section and runs loadConfigs,
 * which runs the superclass's loading and then the five loaders, each reading the shared
 * adNetworkData. A key that is missing, or that does not hold an object, gives a
 * default-constructed instance, so after loading none of the five fields is null.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

abstract public class AdNetworkConfig4 extends AdConfigBase {

    /**
     * Each of these is null until its loader runs; afterwards it holds either the parsed section
     * or a default instance.
     */
    public RefDynamicPollerConfigAdNetworksDetails pollerConfig;
    public RefGenericConfigAdNetworksDetails webViewConfig;
    public RefGenericConfigAdNetworksDetails adConfig;
    public RefGenericConfigAdNetworksDetails wvPlaceholderConfig;
    public RefGenericConfigAdNetworksDetails dataConfig;


    public AdNetworkConfig4(@Nullable JSONObject json, String adType) {
        super(json, adType);
        // If the key is absent, adNetworkData stays as the superclass set it. A value that is not
        // an object makes it an empty object.
        if(json != null && json.has(adType)) {
            JSONObject section = json.optJSONObject(adType);
            adNetworkData = section != null ? section : new JSONObject();
        }
        // Runs after adNetworkData is chosen, so the loaders read this ad type's section and not
        // whatever the superclass left there.
        loadConfigs();
    }

    @Override
    public void loadConfigs() {
        super.loadConfigs();
        loadPollerConfig();
        loadWebViewConfig();
        loadWvPlaceholderConfig();
        loadDataConfig();
        loadAdConfig();

    }

    /**
     * The fields are public, so these getters return whatever a caller last assigned, not only
     * what loading produced.
     */
    public @NonNull RefGenericConfigAdNetworksDetails getAdConfig() {
        return adConfig;
    }

    public @NonNull RefDynamicPollerConfigAdNetworksDetails getPollerConfig() {
        return pollerConfig;
    }

    public @NonNull RefGenericConfigAdNetworksDetails getWebViewConfig() {
        return webViewConfig;
    }

    public final void loadAdConfig() {
        // optJSONObject gives null both for a missing "ac" and for a non-object value such as
        // "ac": 5, and both cases take the default branch.
        JSONObject adConfigJson = adNetworkData.optJSONObject("ac");
        if (adConfigJson == null) {
            adConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            // The section is written back out to text because gson is given a string here, not the
            // org.json object.
            adConfig = gson.fromJson(adConfigJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

    public final void loadDataConfig() {
        JSONObject dataConfigJson = adNetworkData.optJSONObject("data");
        if (dataConfigJson == null) {
            dataConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            dataConfig = gson.fromJson(dataConfigJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

    public final void loadPollerConfig() {
        JSONObject pollerConfigJson = adNetworkData.optJSONObject("dpc");
        if (pollerConfigJson == null) {
            pollerConfig = new RefDynamicPollerConfigAdNetworksDetails();
        } else {
            pollerConfig = gson.fromJson(pollerConfigJson.toString(), RefDynamicPollerConfigAdNetworksDetails.class);
        }
    }

    /**
     * Private, unlike the other loaders, so only loadConfigs inside this class reaches it.
     */
    private void loadWebViewConfig() {
        JSONObject webViewJson = adNetworkData.optJSONObject("wv");
        if (webViewJson == null) {
            webViewConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            webViewConfig = gson.fromJson(webViewJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

    public final void loadWvPlaceholderConfig() {
        JSONObject wvPlaceholderJson = adNetworkData.optJSONObject("wv_p");
        if (wvPlaceholderJson == null) {
            wvPlaceholderConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            wvPlaceholderConfig = gson.fromJson(wvPlaceholderJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

}
