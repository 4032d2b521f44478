// Maps an abnormal-ad display to and from its abnormal_table row.
package p.haeg.adnetwork;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.features.abnormalads.AbNormalAd;

/**
 * toContentValues and fromCursor use the same short column names, so a row written by one reads
 * back through the other. Two exceptions: ads and last_seen are read but not written here.
 */
public class AbNormalAdMapper extends BaseCursorMapper<AbNormalAd> {
    @NonNull
    public ContentValues toContentValues(@NonNull AbNormalAd ad) {
        ContentValues cv = new ContentValues();
        // A missing session id falls back to GlobalParams's current session UUID, as text.
        cv.put("puuid", ad.getSession_id() != null ? ad.getSession_id() : GlobalParams.INSTANCE.getSessionUuid().toString());
        cv.put("iuuid", ad.getImp_id());
        cv.put("cid", ad.getCreative_id());
        cv.put("uid", ad.getUnit_id());
        cv.put("adt", ad.getAd_type());
        cv.put("adf", ad.getAd_format());
        cv.put("adfc", ad.getAd_format_class());
        // The four flags are stored as Booleans, and fromCursor turns them back with `!= 0`.
        cv.put("clicked", ad.getClicked());
        cv.put("closed", ad.getClosed());
        cv.put("killed", ad.getKilled());
        cv.put("blocked", ad.getBlocked());
        cv.put("clicks", ad.getClicks());
        cv.put("duration", ad.getDuration());
        cv.put("dt", ad.getDisplay_time());
        cv.put("et", ad.getEnd_time());
        cv.put("rt", ad.getReturn_time());
        return cv;
    }

    @Nullable
    @Override
    public AbNormalAd fromCursor(@Nullable Cursor c) {
        // A null cursor gives a null ad instead of an exception.
        if (c == null) return null;
        AbNormalAd ad = new AbNormalAd(str(c, "iuuid"), str(c, "cid"), str(c, "uid"), num(c, "adt"), num(c, "adf"),
                str(c, "adfc"), lng(c, "dt"));
        ad.setSession_id(str(c, "puuid"));
        ad.setClicked(num(c, "clicked") != 0);
        ad.setClosed(num(c, "closed") != 0);
        ad.setKilled(num(c, "killed") != 0);
        ad.setBlocked(num(c, "blocked") != 0);
        ad.setClicks(num(c, "clicks"));
        ad.setDuration(lng(c, "duration"));
        ad.setEnd_time(lng(c, "et"));
        ad.setReturn_time(lng(c, "rt"));
        // Neither column is written by toContentValues. When the cursor lacks them they read as 0.
        ad.setNumber_of_seen(num(c, "ads"));
        ad.setLast_seen(lng(c, "last_seen"));
        return ad;
    }

    /**
     * getColumnIndex gives -1 for an absent column, so str returns null, num returns 0 and lng
     * returns 0L. For example, a cursor without rt gives a return time of 0.
     */
    static String str(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i >= 0 ? c.getString(i) : null;
    }

    static int num(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i >= 0 ? c.getInt(i) : 0;
    }

    static long lng(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i >= 0 ? c.getLong(i) : 0L;
    }
}
