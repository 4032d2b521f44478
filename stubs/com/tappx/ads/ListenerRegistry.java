// Stand-in for an SDK internal helper (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class ListenerRegistry {
    public static <T> T get(Object... args) { return null; }
    public ListenerRegistry(Object... args) {}
}
