// Stand-in for ExoPlayer's DefaultTrackSelector video track info (its two orderings) (called from app/dispatch2/OrderingComparator.java, library code R8 merged into the app; no app path reaches it).
package tracks;

public class TrackOption {
    public int primary;
    public int secondary;

    public static int comparePrimary(TrackOption a, TrackOption b) {
        return Integer.compare(a.primary, b.primary);
    }

    public static int compareSecondary(TrackOption a, TrackOption b) {
        return Integer.compare(a.secondary, b.secondary);
    }
}
