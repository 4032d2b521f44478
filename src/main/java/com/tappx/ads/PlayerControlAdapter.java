/*
 * Connects video control callbacks to a VideoAdController through its static helpers. The click
 * callbacks report a click target, either the end card or the store link. A resume attempt marks
 * the ad as clicked when playback could be resumed. Toggling mute keeps the audio view, the player
 * volume and the stored audio state in step. A task is posted only while the video is playing,
 * closing is not allowed, and the activity tracker accepts posts.
 */
package com.tappx.ads;

/**
 * Forwards video control callbacks to a VideoAdController.
 */
public final class PlayerControlAdapter implements VideoControls.Callback {
    public PlayerControlAdapter(VideoAdController controller) {
        owner = controller;
    }

    @Override
    public void onPlaybackStarted() {
        // On playback start, skip handling runs before finish handling.
        VideoAdController.invokeSkipAd(owner);
        VideoAdController.invokeFinishAd(owner);
    }

    @Override
    public boolean isEndCardShown() {
        return VideoAdController.handleClick(owner, ClickEvent.Target.ENDCARD);
    }

    @Override
    public boolean isStoreLinkShown() {
        return VideoAdController.handleClick(owner, ClickEvent.Target.STORE_LINK);
    }

    @Override
    public boolean tryResume() {
        // A successful resume also records a click, so callers only need the returned value.
        boolean resumed = canResume();

        if (resumed) {
            VideoAdController.setClicked(owner, true);
        }

        return resumed;
    }

    @Override
    public boolean tryPost(Runnable task) {
        if (VideoAdController.getVideoView(owner).isPlaying() &&
            !VideoAdController.invokeIsCloseAllowed(owner) &&
            VideoAdController.getActivityTracker(owner).canPost()) {
            return VideoAdController.getActivityTracker(owner).post(task);
        }

        return false;
    }

    @Override
    public boolean canResume() {
        return VideoAdController.resumePlayback(owner,
                owner.getPlaybackState(), false);
    }

    @Override
    public boolean isFinished() {
        return VideoAdController.invokeRewindBriefly(owner);
    }

    @Override
    public void toggleMute() {
        VideoAdController.getAudioView(owner).toggle();
        boolean audioOn = VideoAdController.getAudioView(owner).isAudioOn();
        // Full volume when audio is on and silence when it is off, with the same value for both
        // channels.
        float volume = audioOn ? 1.0f : 0.0f;

        // The player is used only when it exists and the ad has not been skipped. An exception
        // from the player is swallowed, which leaves the audio view already toggled.
        if (VideoAdController.getMediaPlayer(owner) != null & !VideoAdController.isSkipped(owner)) {
            try {
                VideoAdController.getMediaPlayer(owner).setVolume(volume, volume);
                // 1 means audio on and 0 means audio off.
                VideoAdController.setAudioState(owner, audioOn ? 1 : 0);
                VideoAdController.applyMute(owner, audioOn);
            } catch (Exception ignored) {
                // Ignore exception
            }
        }
    }

    public final VideoAdController owner;
}
