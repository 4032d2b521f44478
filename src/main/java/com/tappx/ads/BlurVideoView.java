/*
 * A VideoView that keeps the video's aspect ratio during measuring and can hand a frame to a
 * background blur task that fills an ImageView. setVideoSize must be given the real video
 * dimensions before layout; until then both are 0, and measuring uses the default sizes unchanged.
 * blurLastFrame starts a FrameBlurTask, and cancelBlur stops it if it has not finished.
 */
package com.tappx.ads;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.VideoView;

public class BlurVideoView extends VideoView {
    private int videoHeight;
    public BlurVideoView(Context context) {
        super(context);
    }

    /**
     * One retriever is created with the view and passed to each blur task the view starts.
     */
    private MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    private FrameBlurTask blurTask;

    private int videoWidth;
    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    public void blurLastFrame(ImageView image, String frame) {
        if (retriever != null) {
            int duration = getDuration();
            // The playback duration is read at the moment of the call and passed to the task.
            blurTask = new FrameBlurTask(retriever, image, duration);
            try {
                // An exception while starting the task is logged instead of thrown, so the view
                // keeps playing without the blurred frame.
                TaskRunner.execute(blurTask, new String[]{frame});
            } catch (Exception e) {
                AdLog.error("Failed to blur last video frame", e);
            }
        }
    }

    public void cancelBlur() {
        if (blurTask != null &&
                blurTask.getStatus() != AsyncTask.Status.FINISHED) {
            blurTask.cancel(true);
        }
    }

    @Override
    public void onMeasure(int measuredWidth, int measuredHeight) {
        int defWidth = getDefaultSize(videoWidth, measuredWidth);
        int defHeight = getDefaultSize(videoHeight, measuredHeight);

        // Keeps the aspect ratio by comparing cross products and shrinking whichever side is too
        // large. Example: a 1600x900 video in 1080x1920 gives 1600*1920 = 3072000 against 1080*900
        // = 972000, so the height becomes 972000/1600 = 607.
        if (videoWidth > 0 && videoHeight > 0) {
            int widthWeight = videoWidth * defHeight;
            int heightWeight = defWidth * videoHeight;

            if (widthWeight > heightWeight) {
                defHeight = heightWeight / videoWidth;
            } else if (widthWeight < heightWeight) {
                defWidth = widthWeight / videoHeight;
            }
        }

        setMeasuredDimension(defWidth, defHeight);
    }
}
