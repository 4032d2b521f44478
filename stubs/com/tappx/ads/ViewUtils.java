// Stand-in for an SDK internal helper (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class ViewUtils {
    public static <T> T removeFromParent(Object... args) { return null; }
    public ViewUtils(Object... args) {}
}
