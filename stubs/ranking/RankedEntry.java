// Stand-in for a library entry ordered by priority then key (called from app/dispatch2/OrderingComparator.java, library code R8 merged into the app; no app path reaches it).
package ranking;

public class RankedEntry {
    public int priority;
    public String key = "";
}
