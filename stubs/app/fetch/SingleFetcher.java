// Stand-in for ExoPlayer's FixedTrackSelection (called from app/view/CompatHelper.kt, library code R8 merged into the app; no app path reaches it).
package app.fetch;

public class SingleFetcher implements Fetcher {
    public final int track;
    public final int type;
    public final Object group;

    public SingleFetcher(int track, int type, Object group) {
        this.track = track;
        this.type = type;
        this.group = group;
    }
}
