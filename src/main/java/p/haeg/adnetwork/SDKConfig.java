// The SDK config: per-network reflection configs, supported versions and the publisher's settings.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.configuration.AHSdkConfiguration;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.AppHarbr;
import com.appharbr.sdk.engine.adformat.AdFormat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SDKConfig extends ConfigTask {
    /** Used until a config was downloaded: the AdMob formats the app shows are supported, at any AdMob version. */
    private static final String DEFAULT_CONFIG = "{\"native_ad_support\":{\"admob\":[{\"ad_ver\":\"99999\",\"sdk_ver\":\"2.0.0\"}]},"
            + "\"ad_supported\":{\"admob\":true}}";

    public SDKConfig() {
        try {
            data = new JSONObject(DEFAULT_CONFIG);
        } catch (org.json.JSONException e) {
            ErrorLogger.log(e);
        }
    }

    @NonNull
    @Override
    public String getStorageKey() { return "sdk_c"; }

    /** Asks the config server for the SDK config; without an answer the cached copy stays. */
    @NonNull
    @Override
    public ComponentOwner download(@Nullable AhSdkCallback callback) {
        loadConfig(fetch(new SdkConfigRequest(new BlockInfo(false), null, null)));
        return ComponentOwner.SUCCESS;
    }

    @Nullable
    public JSONObject getAdapterConfig(@NonNull AdSdk adSdk) {
        JSONObject adapters = data.optJSONObject("adapters_config");
        return adapters != null ? adapters.optJSONObject(adSdk.getLowerCaseName()) : null;
    }

    @Nullable
    public JSONObject getFormatConfig(@NonNull AdSdk adSdk) {
        JSONObject formats = data.optJSONObject("formats_config");
        return formats != null ? formats.optJSONObject(adSdk.getLowerCaseName()) : null;
    }

    /** Creative ids let through whatever the block list says. */
    @NonNull
    public Set<String> getAllowedNetworks() {
        Set<String> allowed = new HashSet<>();
        JSONArray array = data.optJSONArray("allowed_cids");
        for (int i = 0; array != null && i < array.length(); i++) allowed.add(array.optString(i));
        return allowed;
    }

    @NonNull
    public Configuration getConfiguration() { return new Configuration(data.optJSONObject("configuration"), AppHarbr.getConfiguration()); }

    /** The publisher's settings: the remote values, else those given to AppHarbr.initialize. */
    public static class Configuration {
        public final boolean debug;
        public final boolean muteAds;
        private final long timeLimit;

        Configuration(@Nullable JSONObject json, @Nullable AHSdkConfiguration local) {
            debug = json != null && json.optBoolean("debug", false);
            long localLimit = local != null ? local.interstitialAdTimeLimitSeconds : 0L;
            timeLimit = json != null ? json.optLong("time_limit", localLimit) : localLimit;
            muteAds = json != null ? json.optBoolean("mute_ads", local != null && local.muteAd) : local != null && local.muteAd;
        }

        public boolean getDebug() { return debug; }

        /** Seconds a full-screen ad may stay on screen; 0 is no limit. */
        public long getTimeLimit() { return timeLimit; }

        public boolean getMuteAds() { return muteAds; }

        /** The formats the time limit applies to. */
        @NonNull
        public List<AdFormat> getLimitedAdFormats() {
            List<AdFormat> formats = new ArrayList<>();
            if (timeLimit > 0) {
                formats.add(AdFormat.INTERSTITIAL);
                formats.add(AdFormat.REWARDED);
                formats.add(AdFormat.REWARDED_INTERSTITIAL);
            }
            return formats;
        }
    }
}
