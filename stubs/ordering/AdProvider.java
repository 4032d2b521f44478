// Stand-in for an ordering held by ExoPlayer's DefaultTrackSelector (Guava Ordering) (called from app/dispatch2/OrderingComparator.java, library code R8 merged into the app; no app path reaches it).
package ordering;

public class AdProvider {
}
