// The block-list config: limits for abnormal-ad statistics and the endpoints of the report server.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class BlockListConfig extends ConfigTask {
    @NonNull
    @Override
    public String getStorageKey() { return "bl_config"; }

    /**
     * Asks the config server for the publisher's block-list config, which carries the events config (the JS blocker
     * script); without an answer the cached copies stay.
     */
    @NonNull
    @Override
    public ComponentOwner download(@Nullable AhSdkCallback callback) {
        loadConfig(fetch(new BlocklistConfigRequest(GlobalParams.INSTANCE.getApiKey(), new BlockInfo(false), null, null)));
        JSONObject events = data.optJSONObject("events");
        if (events != null) AHConfig.INSTANCE.getEvents().loadConfig(events.toString());
        return ComponentOwner.SUCCESS;
    }

    public int getExpirationDays() { return data.optInt("expiration_days", 7); }

    public int getStatsIntervalHours() { return data.optInt("stats_interval_hours", 24); }

    public int getMaxAdsPerAgg() { return data.optInt("max_ads_per_agg", 5); }
}
