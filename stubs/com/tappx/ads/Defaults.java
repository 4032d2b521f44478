// Stand-in for an SDK internal helper (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class Defaults {
    public static <T> T agentFor(Object... args) { return null; }
    public static String agentSuffix(Object... args) { return ""; }
    public static <T> T baseAgent(Object... args) { return null; }
    public static int overlayColor;
    public Defaults(Object... args) {}
}
