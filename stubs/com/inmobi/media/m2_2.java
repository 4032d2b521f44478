// Stand-in for an InMobi SDK internal (called from ads/interstitial2/AdActionTask.kt; no app path reaches it).
package com.inmobi.media;

public class m2_2 {
    public static <T> T a(Object... args) { return null; }
    public static <T> T b(Object... args) { return null; }
    public static class b_2 {
        public static <T> T a(Object... args) { return null; }
    }
}
