// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class CountdownView {
    public static <T> T start(Object... args) { return null; }
    public CountdownView(Object... args) {}
}
