/*
 * Reads the "banner" section of an ad-network JSON config into four typed detail objects for
 * event, data, web view and view, found under the keys "event", "data", "wv" and "view". The
 * constructor picks the section and then calls parseAll, which fills each field in turn. A key
 * that is missing or is not a JSON object gets a default-constructed detail object, so a missing
 * section never leaves its field null. A section that is present is turned back into a string and
 * deserialized with Gson into its model class.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AdConfigParser {
    public final Gson gson;
    /**
     * Starts as an empty object so the parse methods can call optJSONObject on it even when the
     * input is null or has no "banner" object.
     */
    public JSONObject rootJson;
    public RefStringConfigAdNetworksDetails eventConfig;
    public RefJsonConfigAdNetworksDetails dataConfig;
    public RefGenericConfigAdNetworksDetails webViewConfig;
    public RefGenericConfigAdNetworksDetails viewConfig;

    public AdConfigParser(@Nullable JSONObject json) {
        rootJson = new JSONObject();
        gson = new com.google.gson.Gson();
        // A null argument and a config without a "banner" object both leave rootJson empty, so
        // every section falls back to its default.
        if (json != null && json.optJSONObject("banner") != null) {
            rootJson = json.optJSONObject("banner");
        }
        // Runs only after rootJson is chosen. Calling parseAll again re-reads the same rootJson
        // and replaces all four fields with new instances.
        parseAll();
    }

    public final void parseAll() {
        parseEventConfig();
        parseDataConfig();
        parseWebViewConfig();
        parseViewConfig();
    }

    @NonNull
    public RefGenericConfigAdNetworksDetails getViewConfig() {
        return viewConfig;
    }

    @NonNull
    public RefJsonConfigAdNetworksDetails getDataConfig() {
        return dataConfig;
    }

    @NonNull
    public RefGenericConfigAdNetworksDetails getWebViewConfig() {
        return webViewConfig;
    }

    public final void parseViewConfig() {
        JSONObject viewJson = rootJson.optJSONObject("view");
        if (viewJson == null) {
            viewConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            // The section goes through its string form because Gson parses text here, not an
            // org.json tree.
            viewConfig = gson.fromJson(viewJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

    public final void parseDataConfig() {
        JSONObject dataJson = rootJson.optJSONObject("data");
        if (dataJson == null) {
            dataConfig = new RefJsonConfigAdNetworksDetails();
        } else {
            dataConfig = gson.fromJson(dataJson.toString(), RefJsonConfigAdNetworksDetails.class);
        }
    }

    public final void parseEventConfig() {
        JSONObject eventJson = rootJson.optJSONObject("event");
        if (eventJson == null) {
            eventConfig = new RefStringConfigAdNetworksDetails();
        } else {
            eventConfig = gson.fromJson(eventJson.toString(), RefStringConfigAdNetworksDetails.class);
        }
    }

    public void parseWebViewConfig() {
        // Web-view paths are read from the short key "wv".
        JSONObject wvJson = rootJson.optJSONObject("wv");
        if (wvJson == null) {
            webViewConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            webViewConfig = gson.fromJson(wvJson.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }
}
