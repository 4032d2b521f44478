// Typed reads of one config's JSON.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each read goes to the task's current data object at call time, so a config its task reloads
 * shows through this same holder; nothing is copied or cached here.
 */
public class ConfigHolder {
    @NonNull
    private final ConfigTask config;

    public ConfigHolder(@NonNull ConfigTask config) {
        this.config = config;
    }

    @NonNull
    public ConfigTask getConfig() { return config; }

    public String get(@NonNull String key) { return getString(key, null); }

    public String get(@NonNull String key, @Nullable String defaultValue) { return getString(key, defaultValue); }

    public String getString(@NonNull String key, @Nullable String defaultValue) { return config.getData().optString(key, defaultValue); }

    public int getInt(@NonNull String key, int defaultValue) { return config.getData().optInt(key, defaultValue); }

    public long getLong(@NonNull String key, long defaultValue) { return config.getData().optLong(key, defaultValue); }

    public boolean getBoolean(@NonNull String key, boolean defaultValue) { return config.getData().optBoolean(key, defaultValue); }

    /**
     * A missing key, or a value that is not an array, gives a new empty array instead of null, so
     * callers can iterate without a check; that array is not stored back into the config.
     */
    @NonNull
    public JSONArray getJsonArray(@NonNull String key) {
        JSONArray array = config.getData().optJSONArray(key);
        return array != null ? array : new JSONArray();
    }

    @NonNull
    public JSONObject getJsonObject(@NonNull String key) {
        // Same rule as for arrays: a missing or non-object value gives a fresh empty object.
        JSONObject object = config.getData().optJSONObject(key);
        return object != null ? object : new JSONObject();
    }
}
