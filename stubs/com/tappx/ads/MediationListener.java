// Stand-in for an SDK internal helper (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class MediationListener {
    public static <T> T decode(Object... args) { return null; }
    public MediationListener(Object... args) {}
}
