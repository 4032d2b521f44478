// Watches the MediaPlayer an ad plays its video through: finds it inside the player by reflection, mutes it
// when the publisher asked for muted ads, and reports the mute state (as AdRequestHolder does for an AudioTrack).
package p.haeg.adnetwork;

import android.media.MediaPlayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MediaPlayerHandler extends AdRequestHolder {

    public MediaPlayerHandler(@NonNull PlayerParams params) {
        super(params);
    }

    @Nullable
    @Override
    protected Object findOutput(@Nullable Object player) {
        return AdObjectFactory.safeCast(getParams().getReflectionId(), MediaPlayer.class, player, SEARCH_DEPTH);
    }

    @Override
    protected boolean mute(@NonNull Object output) {
        ((MediaPlayer) output).setVolume(0f, 0f);
        return true;
    }
}
