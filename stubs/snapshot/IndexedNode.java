// Stands in for Firebase Realtime Database's IndexedNode (library internal, renamed by R8).
package snapshot;

public final class IndexedNode {
    public static final IndexedSet fallbackSet = new IndexedSet();
    public Index index;
    public Node node;
    public IndexedSet indexedSet = fallbackSet;

    public void ensureIndexed() {
    }

    /** The node's children in index order. */
    public static final class IndexedSet {
        public final Entries entries = new Entries();
    }

    /** Sorted entries. */
    public static final class Entries {
        public Object predecessorKey(Object key) {
            return null;
        }
    }
}
