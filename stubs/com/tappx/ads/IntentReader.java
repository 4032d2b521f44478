// Stand-in for an SDK internal helper (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class IntentReader {
    public static <T> T getAdUnitId(Object... args) { return null; }
    public IntentReader(Object... args) {}
}
