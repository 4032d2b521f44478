// Stand-in for an SDK internal helper (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class SdkComponents {
    public static SdkComponents get(Object... args) { return new SdkComponents(); }
    public SdkComponents(Object... args) {}
    public <T> T getConfig() { return null; }
}
