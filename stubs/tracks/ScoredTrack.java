// Stand-in for ExoPlayer's DefaultTrackSelector track info (comparable by score) (called from app/dispatch2/OrderingComparator.java, library code R8 merged into the app; no app path reaches it).
package tracks;

public class ScoredTrack implements Comparable<ScoredTrack> {
    public int score;

    public int compareWith(ScoredTrack other) {
        return Integer.compare(score, other.score);
    }

    @Override
    public int compareTo(ScoredTrack other) {
        return compareWith(other);
    }
}
