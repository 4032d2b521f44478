// Stand-in for an SDK internal helper (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class ViewIds {
    public static <T> T generate(Object... args) { return null; }
    public ViewIds(Object... args) {}
}
