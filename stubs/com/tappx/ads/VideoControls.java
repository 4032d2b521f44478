// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public interface VideoControls {
    public interface Callback {
        void onPlaybackStarted();
        boolean isEndCardShown();
        boolean isStoreLinkShown();
        boolean tryResume();
        boolean tryPost(Runnable task);
        boolean canResume();
        boolean isFinished();
        void toggleMute();
    }
}
