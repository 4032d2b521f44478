// Stand-in for a Vungle SDK internal (called from ads/interstitial2/AdActionTask.kt; no app path reaches it).
package com.vungle.ads.internal;

public class h1_2 {
    public static <T> T a(Object... args) { return null; }
    public static <T> T b(Object... args) { return null; }
    public static <T> T c(Object... args) { return null; }
    public static void d(android.content.Context context, String id, h1_2 self, com.vungle.ads.z0_2 ad, em.f_2 callback) {}
}
