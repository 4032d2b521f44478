// What a video player watcher found: whether the ad plays muted, for how long, and the media's URL.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VolumeResult {
    @NonNull
    public final MuteState muteState;
    public final long duration;
    @Nullable
    public final String url;

    public VolumeResult(@NonNull MuteState muteState, long duration, @Nullable String url) {
        this.muteState = muteState;
        this.duration = duration;
        this.url = url;
    }

    @NonNull
    public MuteState getMuteState() { return muteState; }

    public long getDuration() { return duration; }

    @Nullable
    public String getUrl() { return url; }
}
