// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.sdk.android;

public class TappxBanner {
    public static <T> T a(Object... args) { return null; }
    public static <T> T b(Object... args) { return null; }
    public TappxBanner(Object... args) {}
}
