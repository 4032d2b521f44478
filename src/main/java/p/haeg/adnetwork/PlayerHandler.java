// Watches an ad's video player (ExoPlayer, MediaPlayer, AudioTrack) for its mute state.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface PlayerHandler {
    void attachPlayer(@Nullable Object player, @NonNull VolumeCallback callback);

    void detach();
}
