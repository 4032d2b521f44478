// Stand-in for a library entry ordered by timestamp (called from app/dispatch2/OrderingComparator.java, library code R8 merged into the app; no app path reaches it).
package entries;

public class TimedEntry {
    public long timestamp;
}
