// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class StoreLinkHandler {
    public static <T> T openStoreLink(Object... args) { return null; }
    public static <T> T openUrl(Object... args) { return null; }
    public StoreLinkHandler(Object... args) {}
}
