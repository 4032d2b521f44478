// Stand-in for a Vungle SDK internal (called from ads/interstitial2/AdActionTask.kt; no app path reaches it).
package com.vungle.ads;

public class s_2 {
    public static <T> T c(Object... args) { return null; }
    public static void b(com.vungle.ads.internal.protos.g_2 reason, String a, String b, String c, String d) {}
}
