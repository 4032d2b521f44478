// Stand-in for a library entry ordered by weight (called from app/dispatch2/OrderingComparator.java, library code R8 merged into the app; no app path reaches it).
package weighting;

public class WeightedItem {
    public int weight;
}
