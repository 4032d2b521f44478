// Watches the AudioTrack an ad plays its video sound through: finds it inside the player by reflection, mutes it
// when the publisher asked for muted ads, and reports the mute state.
package p.haeg.adnetwork;

import android.media.AudioTrack;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdRequestHolder implements PlayerHandler {
    protected static final int SEARCH_DEPTH = 6;
    @NonNull
    private final PlayerParams params;
    @Nullable
    private volatile VolumeCallback callback;

    public AdRequestHolder(@NonNull PlayerParams params) {
        this.params = params;
    }

    @NonNull
    public PlayerParams getParams() { return params; }

    @Override
    public void attachPlayer(@Nullable Object player, @NonNull VolumeCallback callback) {
        this.callback = callback;
        ClassAvailability.runOffUi(() -> {
            Object output = findOutput(player);
            VolumeCallback target = this.callback;
            if (target == null) return;
            if (output == null) {
                target.onVolumeResult(null);
                return;
            }
            SDKConfig.Configuration configuration = SdkController.getConfiguration();
            MuteState state = MuteState.Unknown;
            if (configuration != null && configuration.getMuteAds()) {
                state = mute(output) ? MuteState.Muted : MuteState.Unknown;
            }
            target.onVolumeResult(new VolumeResult(state, -1L, null));
        });
    }

    /** The player's sound output, found inside it by reflection; null when it has none. */
    @Nullable
    protected Object findOutput(@Nullable Object player) {
        return AdObjectFactory.safeCast(params.getReflectionId(), AudioTrack.class, player, SEARCH_DEPTH);
    }

    /** Mutes the found output; whether that took. */
    protected boolean mute(@NonNull Object output) {
        return ((AudioTrack) output).setVolume(0f) == AudioTrack.SUCCESS;
    }

    @Override
    public void detach() {
        callback = null;
    }
}
