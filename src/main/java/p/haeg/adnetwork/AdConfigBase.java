// Base of a network's config for one ad format: the format's section of the SDK config and its reflection paths (cid, tag, wv).
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.appharbr.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

public abstract class AdConfigBase {
    @Nullable
    public final ReflectionId cidReflectionId;
    public final Gson gson = new GsonBuilder().create();
    public final Gson jsonMapper = gson;
    /** The format's section; subclasses name it adJson, adNetworkData, config or adConfig and may set it themselves. */
    @NonNull
    public JSONObject adJson;
    @NonNull
    public JSONObject adNetworkData;
    @NonNull
    public JSONObject config;
    @NonNull
    public JSONObject adConfig;
    public RefStringConfigAdNetworksDetails cidConfig = new RefStringConfigAdNetworksDetails();
    private final RefJsonConfigAdNetworksDetails initialTag = new RefJsonConfigAdNetworksDetails();
    public RefJsonConfigAdNetworksDetails tagConfig = initialTag;
    public RefJsonConfigAdNetworksDetails tagDetails = initialTag;
    public RefGenericConfigAdNetworksDetails webViewConfig = new RefGenericConfigAdNetworksDetails();

    protected AdConfigBase(@Nullable ReflectionId cidReflectionId, @Nullable JSONObject json, @Nullable String key) {
        this.cidReflectionId = cidReflectionId;
        JSONObject section = json != null && key != null ? json.optJSONObject(key) : null;
        if (section == null) section = new JSONObject();
        adJson = adNetworkData = config = adConfig = section;
    }

    protected AdConfigBase(@Nullable JSONObject json, @Nullable String key) {
        this(null, json, key);
    }

    protected AdConfigBase(@Nullable JSONObject json, @Nullable ReflectionId cidReflectionId) {
        this(cidReflectionId, json, null);
        if (json != null) adJson = adNetworkData = config = adConfig = json;
    }

    protected AdConfigBase(@Nullable String key, @Nullable JSONObject json) {
        this(null, json, key);
    }

    /** The section a subclass set last (they set one of the four names). */
    @NonNull
    protected JSONObject section() {
        for (JSONObject candidate : new JSONObject[]{adJson, adNetworkData, config, adConfig}) {
            if (candidate != null && candidate.length() > 0) return candidate;
        }
        return adJson != null ? adJson : new JSONObject();
    }

    protected <T> T read(@NonNull String key, @NonNull Class<T> type, @NonNull T fallback) {
        JSONObject part = section().optJSONObject(key);
        return part != null ? gson.fromJson(part.toString(), type) : fallback;
    }

    /** Reads the paths every format has: the creative id, and the WebView holding the creative. */
    public void loadConfig() {
        cidConfig = read("cid", RefStringConfigAdNetworksDetails.class, new RefStringConfigAdNetworksDetails());
        webViewConfig = read("wv", RefGenericConfigAdNetworksDetails.class, new RefGenericConfigAdNetworksDetails());
    }

    public void parseConfig() { loadConfig(); }

    public void init() { loadConfig(); }

    public void parseData() { loadConfig(); }

    public void loadConfigs() { loadConfig(); }

    public RefStringConfigAdNetworksDetails getCidConfig() { return cidConfig; }

    public RefJsonConfigAdNetworksDetails getTagConfig() { return tagConfig != initialTag ? tagConfig : tagDetails; }

    public RefGenericConfigAdNetworksDetails getWebViewConfig() { return webViewConfig; }

    /** The path to the creative's WebView, with the depth to search. */
    public RefGenericConfigAdNetworksDetails getMdProvider() { return webViewConfig; }

    public RefGenericConfigAdNetworksDetails getMetaData() { return webViewConfig; }
}
