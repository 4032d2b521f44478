// Stand-in for a Tappx SDK internal (called from com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class BaseSettings {
    public BaseSettings(Object... args) {}
    public static AdSettings get(Object... args) { return null; }
    public <T> T getTrackingConfig() { return null; }
}
