// Stand-in for a library entry ordered by its info's order (called from app/dispatch2/OrderingComparator.java, library code R8 merged into the app; no app path reaches it).
package entries;

public class TrackEntry {
    public final Info info = new Info();

    public static class Info {
        public int order;
    }
}
