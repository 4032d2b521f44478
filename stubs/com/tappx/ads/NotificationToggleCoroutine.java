// Stand-in for an SDK internal helper (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class NotificationToggleCoroutine {
    public static <T> T createAnimation(Object... args) { return null; }
    public NotificationToggleCoroutine(Object... args) {}
}
