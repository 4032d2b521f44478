// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

/**
 * Every method here ignores its arguments and gives back null, false or nothing, and the listener
 * field starts null, so this stub shows nothing of how a real fullscreen ad plays or reports.
 */
public class FullscreenAdBase {
    public static <T> T resumePlayback(Object... args) { return null; }
    public static <T> T applyMute(Object... args) { return null; }
    public android.content.Context getContext() { return null; }
    public static <T> T getPlaybackState(Object... args) { return null; }
    public PlaybackTimer getTimer() { return null; }
    public static PlaybackTimer getTimer(Object owner) { return null; }
    public android.widget.RelativeLayout getView() { return null; }
    public static <T> T invokeFinishAd(Object... args) { return null; }
    public static boolean invokeIsCloseAllowed(Object... args) { return false; }
    public static <T> T invokeRewindBriefly(Object... args) { return null; }
    public static <T> T invokeSkipAd(Object... args) { return null; }
    public static <T> T setAudioState(Object... args) { return null; }
    public static <T> T setClicked(Object... args) { return null; }
    public FullscreenAdBase(Object... args) {}
    public static <T> T handleClick(Object... args) { return null; }
    public Listener listener;
    public android.widget.VideoView getVideoViewOverride() { return null; }
    public void onDestroy() {}
    public void onPause() {}
    public void onResume() {}
    public void onStop() {}
    public boolean onBackPressed() { return false; }
    public void onSaveInstanceState(android.os.Bundle outState) {}
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {}
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {}
    public static class Host {
        public Host(Object... args) {}
    }
    public interface Listener {
        void onDestroyed();
        void onStopped();
        void onClicked();
        void onRewarded();
    }
}
