// Watches the MediaPlayer an ad plays its video through: finds it inside the player by reflection, mutes it
// when the publisher asked for muted ads, and reports the mute state.
package p.haeg.adnetwork;

import android.media.MediaPlayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MediaPlayerHandler implements PlayerHandler {
    private static final int SEARCH_DEPTH = 6;
    @NonNull
    private final PlayerParams params;
    @Nullable
    private volatile VolumeCallback callback;

    public MediaPlayerHandler(@NonNull PlayerParams params) {
        this.params = params;
    }

    @NonNull
    public PlayerParams getParams() { return params; }

    @Override
    public void attachPlayer(@Nullable Object player, @NonNull VolumeCallback callback) {
        this.callback = callback;
        ClassAvailability.runOffUi(() -> {
            MediaPlayer mediaPlayer = AdObjectFactory.safeCast(params.getReflectionId(), MediaPlayer.class, player, SEARCH_DEPTH);
            VolumeCallback target = this.callback;
            if (target == null) return;
            if (mediaPlayer == null) {
                target.onVolumeResult(null);
                return;
            }
            SDKConfig.Configuration configuration = SdkController.getConfiguration();
            MuteState state = MuteState.Unknown;
            if (configuration != null && configuration.getMuteAds()) {
                mediaPlayer.setVolume(0f, 0f);
                state = MuteState.Muted;
            }
            target.onVolumeResult(new VolumeResult(state, -1L, null));
        });
    }

    @Override
    public void detach() {
        callback = null;
    }
}
