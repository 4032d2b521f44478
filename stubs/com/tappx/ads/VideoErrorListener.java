// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class VideoErrorListener implements android.media.MediaPlayer.OnErrorListener {
    public boolean onError(android.media.MediaPlayer mp, int what, int extra) { return false; }
    public VideoErrorListener(Object... args) {}
}
