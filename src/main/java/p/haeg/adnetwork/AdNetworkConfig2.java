/*
 * Holds the banner section of a network's JSON config as typed Gson models, one per sub-key: "wv",
 * "ba", "raw", "cid", "lat" and "res". The constructor keeps only the "banner" object, or an empty
 * object when that object or the input is missing, and then parses every section at once. Each
 * parse method falls back to a default-constructed model when its key is absent. The parse methods
 * are public, so they can be re-run after bannerJson is replaced.
 */
package p.haeg.adnetwork;

import androidx.annotation.Nullable;


import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AdNetworkConfig2 {

    public final Gson gson;

    public JSONObject bannerJson;

    @Nullable
    public RefGenericConfigAdNetworksDetails bannerAdConfig;

    @Nullable
    public RefGenericConfigAdNetworksDetails resourceConfig;

    @Nullable
    public RefStringConfigAdNetworksDetails cidConfig;

    @Nullable
    public RefStringConfigAdNetworksDetails latConfig;

    @Nullable
    public RefStringConfigAdNetworksDetails rawConfig;

    @Nullable
    public RefGenericConfigAdNetworksDetails webViewConfig;

    public AdNetworkConfig2(@Nullable JSONObject bannerJson) {
        // One default Gson instance is shared by all six parse methods.
        this.gson = new com.google.gson.GsonBuilder().create();
        // Starts empty so the later optJSONObject lookups never run on null, even when no banner
        // section is given.
        this.bannerJson = new JSONObject();

        // A top-level object without a "banner" key keeps the empty default, so
        // {"interstitial":{}} gives default models for every section.
        if (bannerJson != null && bannerJson.optJSONObject("banner") != null) {
            this.bannerJson = bannerJson.optJSONObject("banner");
        }
        parseAll();
    }

    public void parseBannerAd() {
        JSONObject json = bannerJson.optJSONObject("ba");
        if (json == null) {
            bannerAdConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            // Converts to text first because Gson deserializes from JSON strings, not from
            // org.json objects.
            bannerAdConfig = gson.fromJson(json.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

    @Nullable
    public RefGenericConfigAdNetworksDetails getWebViewConfig() {
        return webViewConfig;
    }

    public final void parseCid() {
        JSONObject json = bannerJson.optJSONObject("cid");
        if (json == null) {
            cidConfig = new RefStringConfigAdNetworksDetails();
        } else {
            cidConfig = gson.fromJson(json.toString(), RefStringConfigAdNetworksDetails.class);
        }
    }


    public final void parseLat() {
        JSONObject json = bannerJson.optJSONObject("lat");
        if (json == null) {
            latConfig = new RefStringConfigAdNetworksDetails();
        } else {
            latConfig = gson.fromJson(json.toString(), RefStringConfigAdNetworksDetails.class);
        }
    }

    /**
     * The order here does not change the result: each parse reads bannerJson on its own and writes
     * only its own field.
     */
    public final void parseAll() {
        parseWebView();
        parseBannerAd();
        parseRaw();
        parseCid();
        parseLat();
        parseResource();
    }

    public final void parseRaw() {
        JSONObject json = bannerJson.optJSONObject("raw");
        if (json == null) {
            rawConfig = new RefStringConfigAdNetworksDetails();
        } else {
            rawConfig = gson.fromJson(json.toString(), RefStringConfigAdNetworksDetails.class);
        }
    }

    public final void parseResource() {
        JSONObject json = bannerJson.optJSONObject("res");
        if (json == null) {
            resourceConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            resourceConfig = gson.fromJson(json.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

    public final void parseWebView() {
        JSONObject json = bannerJson.optJSONObject("wv");
        if (json == null) {
            webViewConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            webViewConfig = gson.fromJson(json.toString(), RefGenericConfigAdNetworksDetails.class);
        }

    }
}
