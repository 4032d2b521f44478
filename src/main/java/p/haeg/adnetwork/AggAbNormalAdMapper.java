// Maps a creative's abnormal-ad aggregate to and from its abnormal_agg_table row.
package p.haeg.adnetwork;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.features.abnormalads.AggAbNormalAd;

/**
 * The keys written here are the same column names fromCursor reads back, so renaming a column
 * means changing both methods.
 */
public class AggAbNormalAdMapper extends BaseCursorMapper<AggAbNormalAd> {
    @NonNull
    public ContentValues toContentValues(@NonNull AggAbNormalAd agg) {
        ContentValues cv = new ContentValues();
        cv.put("guuid", agg.getGUuid());
        cv.put("cid", agg.getCid());
        cv.put("uid", agg.getUid());
        cv.put("adt", agg.getAdt());
        cv.put("adf", agg.getAdf());
        cv.put("adfc", agg.getAdfc());
        cv.put("ads", agg.getNumberOfAds());
        cv.put("last_seen", agg.getLastSeen());
        cv.put("previous_seen", agg.getPreviousSeen());
        return cv;
    }

    @Nullable
    @Override
    public AggAbNormalAd fromCursor(@Nullable Cursor c) {
        if (c == null) return null;
        // A null cursor gives null. Otherwise each column is read by name, and the constructor
        // takes the values in the same order toContentValues writes them: guuid, cid, uid, adt,
        // adf, adfc, ads (the number of ads), last_seen, previous_seen.
        return new AggAbNormalAd(AbNormalAdMapper.str(c, "guuid"), AbNormalAdMapper.str(c, "cid"), AbNormalAdMapper.str(c, "uid"),
                AbNormalAdMapper.num(c, "adt"), AbNormalAdMapper.num(c, "adf"), AbNormalAdMapper.str(c, "adfc"),
                AbNormalAdMapper.num(c, "ads"), AbNormalAdMapper.lng(c, "last_seen"), AbNormalAdMapper.lng(c, "previous_seen"));
    }
}
