// Stand-in for an InMobi SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.inmobi.media;

public class n0_2 {
    public n0_2(Object... args) {}
    public static class c {
        public static <T> T a(Object... args) { return null; }
        public c(Object... args) {}
    }
}
