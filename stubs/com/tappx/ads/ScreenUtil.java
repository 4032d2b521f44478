// Stand-in for an SDK internal helper (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class ScreenUtil {
    public static <T> T dpToPx(Object... args) { return null; }
    public static <T> T lockOrientation(Object... args) { return null; }
    public ScreenUtil(Object... args) {}
}
