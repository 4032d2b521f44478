// Stand-in for an SDK internal helper (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class Logger {
    public Logger(Object... args) {}
    public static void warn(Object... args) {}
    public static void debug(Object... args) {}
}
