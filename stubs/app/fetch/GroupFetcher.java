// Stand-in for ExoPlayer's AdaptiveTrackSelection (called from app/view/CompatHelper.kt, library code R8 merged into the app; no app path reaches it).
package app.fetch;

import app.dispatch.Dispatcher;
import app.serializers.SerializerList;
import app.serializers.TypeSerializer;

public class GroupFetcher implements Fetcher {
    public final Object group;
    public final int[] tracks;
    public final int type;
    public final Dispatcher dispatcher;
    public final TypeSerializer checkpoints;

    /**
     * The three duration arguments are dropped, whereas ExoPlayer's AdaptiveTrackSelection keeps
     * them to time quality switches.
     */
    public GroupFetcher(Object group, int[] tracks, int type, Dispatcher dispatcher, long minDurationForQualityIncreaseMs,
            long maxDurationForQualityDecreaseMs, long minDurationToRetainAfterDiscardMs, TypeSerializer checkpoints) {
        this.group = group;
        this.tracks = tracks;
        this.type = type;
        this.dispatcher = dispatcher;
        this.checkpoints = checkpoints;
    }

    public static SerializerList toList(FetchSpec[] specs) {
        SerializerList list = new SerializerList();
        for (FetchSpec ignored : specs) {
            list.add(new TypeSerializer());
        }
        return list;
    }
}
