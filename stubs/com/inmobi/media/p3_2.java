// Stand-in for an InMobi SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.inmobi.media;

public class p3_2 {
    public static <T> T a(Object... args) { return null; }
    public p3_2(Object... args) {}
}
