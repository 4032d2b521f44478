// Stand-in for an SDK internal helper (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class AdDisplayFactory {
    public static <T> T create(Object... args) { return null; }
    public AdDisplayFactory(Object... args) {}
}
