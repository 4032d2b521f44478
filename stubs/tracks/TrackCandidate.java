// Stand-in for ExoPlayer's DefaultTrackSelector track candidate (called from app/dispatch2/OrderingComparator.java, library code R8 merged into the app; no app path reaches it).
package tracks;

public class TrackCandidate {
    public int score;

    public int compareWith(TrackCandidate other) {
        return Integer.compare(score, other.score);
    }
}
