// Told what a video player watcher found (null when no player could be read).
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

public interface VolumeCallback {
    void onVolumeResult(@Nullable VolumeResult volume);
}
