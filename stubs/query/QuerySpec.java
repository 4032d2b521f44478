// Stands in for Firebase Realtime Database's QuerySpec (library internal, renamed by R8).
package query;

import snapshot.Index;

public final class QuerySpec {
    public final Params params = new Params();

    /** The query's parameters. */
    public static final class Params {
        public Index index;
    }
}
