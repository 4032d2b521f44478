// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class AudioToggleView {
    public static <T> T setListener(Object... args) { return null; }
    public static <T> T isAudioOn(Object... args) { return null; }
    public static <T> T setAudioEnabled(Object... args) { return null; }
    public static <T> T toggle(Object... args) { return null; }
    public AudioToggleView(Object... args) {}
}
