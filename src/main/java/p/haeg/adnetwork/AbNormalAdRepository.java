/*
 * Records ad displays in a local SQL table and keeps one aggregate row per creative and unit,
 * which caps how many displays of the same creative are recorded within a stats interval.
 * recordDisplay calls resolveAggregate, which maps the impression id to an aggregate guid by
 * loading or creating that row, and then asks canShowAgg whether the cap still allows recording.
 * After a successful insert, updateAggAfterInsert raises the count and moves the seen times
 * forward. impToGuid and aggCache are plain HashMaps shared by these calls. The other methods
 * mark, read and delete rows whose puuid differs from the current session uuid.
 */
package p.haeg.adnetwork;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.features.abnormalads.AbNormalAd;
import com.appharbr.sdk.engine.features.abnormalads.AggAbNormalAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AbNormalAdRepository {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile AbNormalAdRepository instance;

    /**
     * Matches the LIMIT 1000 in queryAbnormalAds: a page of exactly this size is taken to mean
     * more rows remain.
     */
    private static final int FULL_LIMIT = 1000;
    public final AbNormalAdMapper sqlStorage;
    public final AggAbNormalAdMapper aggStorage;
    /**
     * Impression id to aggregate guid, filled by resolveAggregate on the first display of each
     * impression.
     */
    public final Map<String, String> impToGuid;
    /**
     * Latest aggregate per guid; updateAggAfterInsert replaces the entry with a new object after
     * each insert.
     */
    public final Map<String, AggAbNormalAd> aggCache;
    public final int maxAdsPerAgg = FULL_LIMIT;

    public static AbNormalAdRepository getInstance() {
        if (instance == null) {
            synchronized (AbNormalAdRepository.class) {
                if (instance == null) {
                    instance = new AbNormalAdRepository();
                }
            }
        }
        return instance;
    }

    public AbNormalAdRepository() {
        aggCache = new HashMap<>();
        impToGuid = new HashMap<>();
        sqlStorage = new AbNormalAdMapper();
        aggStorage = new AggAbNormalAdMapper();
    }


    /**
     * Skips ads with display_time -1 or with an empty creative or impression id. The aggregate's
     * lastSeen and count are copied into the ad before the insert, so the stored row carries the
     * values from before this display is counted.
     */
    public void recordDisplay(@NonNull AbNormalAd ad) {
        if (ad.getDisplay_time() != -1 && !TextUtils.isEmpty(ad.getCreative_id()) && !TextUtils.isEmpty(ad.getImp_id())) {
            if (!resolveAggregate(ad)) return;

            String guid = impToGuid.get(ad.getImp_id());
            // The guid is present in both maps because resolveAggregate has just run for this
            // impression id.
            ad.setLast_seen(aggCache.get(guid).getLastSeen());
            ad.setNumber_of_seen(aggCache.get(guid).getNumberOfAds());
            SqlQueryBuilder q = new SqlQueryBuilder(
                    "abnormal_table",
                    new String[]{"dt"},
                    new String[]{String.valueOf(ad.getDisplay_time())},
                    sqlStorage.toContentValues(ad)
            );
            InsertResult res = SharedStorage.getFileManager().insert(q);
            // Only an INSERTED result advances the aggregate; any other result leaves the count
            // and seen times as they were.
            updateAggAfterInsert(ad, res);
        }
    }

    /**
     * Updates at most one row: the one with the highest dt among rows still open (et and rt both
     * -1), not blocked, and from another session. It sets that row's rt to endTime and marks it
     * killed.
     */
    public void killAbnormalAds(long endTime) {
        ContentValues values = new ContentValues();
        values.put("rt", endTime);
        values.put("killed", true);
        SqlQueryBuilder q = new SqlQueryBuilder(
                "abnormal_table",
                new StringBuilder("et =? AND blocked =? AND rt =? AND puuid !=?"),
                new String[]{"-1", "0", "-1", GlobalParams.INSTANCE.getSessionUuid().toString()},
                values,
                SqlQueryBuilder.SortOrder.DESCENDING,
                "dt",
                1
        );
        SharedStorage.getFileManager().update(q);
    }

    @NonNull
    public Pair<Boolean, List<AbNormalAd>> queryAbnormalAds() {
        StringBuilder sql = new StringBuilder(
                "SELECT ad._id, ad.puuid, ad.iuuid, ad.cid, ad.uid,  ad.adt, ad.adf, ad.adfc, ad.ab, ad.anv, " +
                        " ad.clicked, ad.closed, ad.killed, ad.blocked, ad.blocked_triggers, " +
                        " ad.clicks, ad.duration, ad.dt, ad.et, ad.rt, " +
                        " ad.bt,agg.ads, agg.last_seen" +
                        " FROM abnormal_table ad" +
                        " INNER JOIN abnormal_agg_table agg" +
                        " ON ad.cid = agg.cid AND ad.adf = agg.adf AND ad.adfc = agg.adfc AND ad.uid = agg.uid" +
                        " WHERE ad.puuid !=?" +
                        " ORDER BY ad.dt ASC" +
                        " LIMIT 1000"
        );

        SqlQueryBuilder q = new SqlQueryBuilder(
                sql,
                new String[]{GlobalParams.INSTANCE.getSessionUuid().toString()}
        );

        List<AbNormalAd> all = SharedStorage.getFileManager().queryList(q, sqlStorage);
        boolean hasMore = all.size() == FULL_LIMIT;

        return new Pair<>(hasMore, all);
    }

    /**
     * Passes the display times of the first and last entries as the two dt conditions. This relies
     * on the list being in ascending dt order, as queryAbnormalAds returns it.
     */
    public void deleteAbnormalAds(@Nullable List<AbNormalAd> ads) {
        if (ads != null && !ads.isEmpty()) {
            long startId = ads.get(0).getDisplay_time();
            long endId = ads.get(ads.size() - 1).getDisplay_time();
            SqlQueryBuilder q = new SqlQueryBuilder(
                    "abnormal_table",
                    new String[]{"dt", "dt"},
                    new String[]{Long.toString(startId), Long.toString(endId)}
            );
            SharedStorage.getFileManager().delete(q);
        }
    }

    /**
     * Returns false for an unknown guid and true while the count is below the configured maximum.
     * At the cap, for example a max of 5, a count of 5, lastSeen 10 minutes ago and a 5-minute
     * interval, the count is reset to 0 and the display is allowed; inside the interval it is
     * refused.
     */
    public final boolean canShowAgg(String guid) {
        AggAbNormalAd agg = aggCache.get(guid);
        if (agg == null) return false;
        if (agg.getNumberOfAds() < AHConfig.INSTANCE.getBlockAdConfig().getMaxAdsPerAgg()) return true;

        long now = System.currentTimeMillis();
        if (now - agg.getLastSeen() > AdConfigManager.getInstance().getStatsIntervalMillis()) {
            resetAggCount(guid);
            return true;
        }
        return false;
    }

    /**
     * Resets the count both in the table and in the cached object, so the two agree. The cache
     * entry must already exist.
     */
    public final void resetAggCount(String guid) {
        ContentValues cv = new ContentValues();
        cv.put("ads", 0);
        SqlQueryBuilder q = new SqlQueryBuilder("abnormal_agg_table", new String[]{"guuid"}, new String[]{guid}, cv);
        SharedStorage.getFileManager().update(q);
        aggCache.get(guid).setNumberOfAds(0);
    }

    /**
     * Runs the lookup only on the first display of an impression id. It takes the oldest row
     * matching cid, uid, adt, adf and adfc, or inserts a new one, and then applies the cap through
     * canShowAgg.
     */
    public final boolean resolveAggregate(@NonNull AbNormalAd ad) {
        String impUuid = ad.getImp_id();
        if (!impToGuid.containsKey(impUuid)) {
            SqlQueryBuilder aggQ = new SqlQueryBuilder(
                    "abnormal_agg_table",
                    new String[]{"cid", "uid", "adt", "adf", "adfc"},
                    new String[]{ad.getCreative_id(), ad.getUnit_id(), String.valueOf(ad.getAd_type()), String.valueOf(ad.getAd_format()), String.valueOf(ad.getAd_format_class())},
                    SqlQueryBuilder.ComparisonOperator.EQUAL,
                    SqlQueryBuilder.SortOrder.ASCENDING, "_id", 1
            );
            AggAbNormalAd stored = SharedStorage.getFileManager().queryOne(aggQ, aggStorage);
            if (stored == null) {
                stored = new AggAbNormalAd();
                stored.setGUuid(UUID.randomUUID().toString());
                stored.setCid(ad.getCreative_id());
                stored.setUid(ad.getUnit_id());
                stored.setAdt(ad.getAd_type());
                stored.setAdf(ad.getAd_format());
                stored.setAdfc(ad.getAd_format_class());
                // Starts at -1 so the first insert brings the count to 0, which is not above 0, so
                // lastSeen is not set for a creative's very first record.
                stored.setNumberOfAds(-1);
                stored.setPreviousSeen(ad.getDisplay_time());
                // Reuses aggQ's table for the insert by attaching the new row's values to it.
                aggQ.setContentValues(aggStorage.toContentValues(stored));
                SharedStorage.getFileManager().insert(aggQ);
            }
            aggCache.put(stored.getGUuid(), stored);
            impToGuid.put(impUuid, stored.getGUuid());
        }
        return canShowAgg(impToGuid.get(impUuid));
    }

    /**
     * Builds a replacement aggregate: the count goes up by one, lastSeen takes the old
     * previousSeen, and previousSeen takes this display's time. Example: count 0 and previousSeen
     * 100, then a display at 200, gives count 1, lastSeen 100 and previousSeen 200.
     */
    public final void updateAggAfterInsert(@NonNull AbNormalAd ad, InsertResult res) {
        if (res != InsertResult.INSERTED) return;
        String guid = impToGuid.get(ad.getImp_id());
        int count = aggCache.get(guid).getNumberOfAds();

        AggAbNormalAd updated = new AggAbNormalAd();
        updated.setGUuid(guid);
        updated.setCid(ad.getCreative_id());
        updated.setUid(ad.getUnit_id());
        updated.setAdt(ad.getAd_type());
        updated.setAdf(ad.getAd_format());
        updated.setAdfc(ad.getAd_format_class());
        updated.setNumberOfAds(count + 1);
        // False only when the count moves from -1 to 0, the first recorded display.
        if (updated.getNumberOfAds() > 0) {
            updated.setLastSeen(aggCache.get(guid).getPreviousSeen());
        }
        updated.setPreviousSeen(ad.getDisplay_time());
        SqlQueryBuilder q = new SqlQueryBuilder(
                "abnormal_agg_table",
                new String[]{"cid", "uid", "adt", "adf", "adfc"},
                new String[]{ad.getCreative_id(), ad.getUnit_id(), String.valueOf(ad.getAd_type()), String.valueOf(ad.getAd_format()), String.valueOf(ad.getAd_format_class())},
                aggStorage.toContentValues(updated)
        );
        SharedStorage.getFileManager().update(q);
        aggCache.put(guid, updated);
    }

}
