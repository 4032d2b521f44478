// Stand-in for Google Mobile Ads' AdActivity: the screen of the full-screen ad that FullScreenAd.show() opened
// (declared in the app's manifest, as the real SDK's manifest declares it). It plays the ad's video, reports the ad
// shown when it comes up and dismissed when it closes.
package com.google.android.gms.ads;

import android.graphics.SurfaceTexture;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Bundle;
import android.view.TextureView;

public class AdActivity extends android.app.Activity {
    private FullScreenAd ad;
    private VideoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = FullScreenAd.opening;
        FullScreenAd.opening = null;
        if (ad == null) {
            finish();
            return;
        }
        player = new VideoPlayer();
        TextureView video = new TextureView(this);
        video.setSurfaceTextureListener(player);
        setContentView(video);
        ad.onScreenShown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) player.sound.release();
        if (ad != null) ad.onScreenClosed();
    }

    /** The test ad's video (no frames, silent): drawn on the screen's TextureView, its sound played through an AudioTrack. */
    static final class VideoPlayer implements TextureView.SurfaceTextureListener {
        final AudioTrack sound = new AudioTrack.Builder().setAudioFormat(new AudioFormat.Builder()
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(44100).setChannelMask(AudioFormat.CHANNEL_OUT_STEREO).build())
                .setBufferSizeInBytes(4096).build();

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) { sound.play(); }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) { }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            sound.pause();
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) { }
    }
}
