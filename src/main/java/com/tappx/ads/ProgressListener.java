/*
 * Passes the elapsed time of each progress tick to the controller's view tracker, and stops the
 * progress timer as soon as the tracker returns false.
 */
package com.tappx.ads;

public final class ProgressListener implements ProgressTimer.Listener {
    public ProgressListener(VideoAdController adapter) {
        owner = adapter;
    }

    @Override
    public void onProgress(long progressedTime) {
        if (!VideoAdController.getViewTracker(owner).track(progressedTime)) {
            VideoAdController.getTimer(owner).stop();
        }
    }

    public final VideoAdController owner;
}
