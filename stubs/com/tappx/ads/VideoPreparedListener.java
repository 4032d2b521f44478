// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class VideoPreparedListener implements android.media.MediaPlayer.OnPreparedListener {
    public void onPrepared(android.media.MediaPlayer mp) {}
    public VideoPreparedListener(Object... args) {}
}
