/*
 * Holds display options for one ad unit on top of BaseSettings: an ad unit id fixed at
 * construction, plus size, duration, quality, mute, fullscreen, auto-close and close-button
 * settings that can be changed later. The setters store values as given and the getters return
 * them unchanged, with no range checks. Any field that is never set keeps the Java default of 0,
 * false or null.
 */
package com.tappx.ads;

public class AdSettings extends BaseSettings {

    /**
     * Assigned only in the constructor, so this is the one setting that cannot change afterwards.
     */
    private final String adUnitId;
    private boolean muted;
    private int height;
    private int maxWidth;
    private boolean autoClose;
    /**
     * Close-button configuration; null until setLayout is called.
     */
    private CloseSettings layout;
    private int duration;
    private int quality;
    private boolean fullscreen;
    public AdSettings( String adUnitId) {
        this.adUnitId = adUnitId;
    }
    public String getAdUnitId() {
        return adUnitId;
    }



    public void setHeight(int i) {
        this.height = i;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setAutoClose(boolean b) {
        this.autoClose = b;
    }

    public void setLayout(CloseSettings layout) {
        this.layout =  layout;
    }

    public void setMuted(boolean b) {
        this.muted = b;
    }

    public void setFullscreen(boolean b) {
        this.fullscreen = b;
    }

    public void setMaxWidth(int i) {
        this.maxWidth = i;
    }

    public void setQuality(int q) {
        this.quality = q;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public CloseSettings getLayout() {
        return layout;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public int getHeight() {
        return height;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getQuality() {
        return quality;
    }
}
