// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class VideoCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
    public void onCompletion(android.media.MediaPlayer mp) {}
    public VideoCompletionListener(Object... args) {}
}
