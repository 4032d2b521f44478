package app.compare;

import com.squareup.sqldelight.db.AfterVersion;

import java.util.Comparator;

/** Orders migration callbacks by the version they run after (SchemaCallback's kind 14). */
public final class CallbackComparator implements Comparator<AfterVersion> {
    public final int kind;

    public CallbackComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(AfterVersion a, AfterVersion b) {
        return Integer.compare(a.getAfterVersion$runtime(), b.getAfterVersion$runtime());
    }
}
