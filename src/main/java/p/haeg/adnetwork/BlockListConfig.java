// The block-list config: limits for abnormal-ad statistics and the endpoints of the report server.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

public class BlockListConfig extends ConfigTask {
    @NonNull
    @Override
    public String getStorageKey() { return "bl_config"; }

    public int getExpirationDays() { return data.optInt("expiration_days", 7); }

    public int getStatsIntervalHours() { return data.optInt("stats_interval_hours", 24); }

    public int getMaxAdsPerAgg() { return data.optInt("max_ads_per_agg", 5); }
}
