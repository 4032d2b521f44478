/*
 * Holds an Application with a MediaPlayer slot and a prepared flag; the constructor sets prepared
 * to true and leaves mediaPlayer null.
 */
package app.audio2;

import android.app.Application;
import android.media.MediaPlayer;

public final class MediaPlayerHolder {
    public final Application application;
    public MediaPlayer mediaPlayer;
    public boolean prepared;

    public MediaPlayerHolder(Application application) {
        this.application = application;
        prepared = true;
    }
}
