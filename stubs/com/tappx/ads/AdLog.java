// Stand-in for an SDK internal helper (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class AdLog {
    public static <T> T debug(Object... args) { return null; }
    public static <T> T error(Object... args) { return null; }
    public static <T> T info(Object... args) { return null; }
    public AdLog(Object... args) {}
}
