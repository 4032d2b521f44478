// Stand-in for an SDK internal helper (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class ViewPurpose {
    public static Object AD_PROGRESS;
    public static Object OTHER;
    public ViewPurpose(Object... args) {}
}
