// Stand-in for an InMobi SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.inmobi.media;

public class f0_2 {
    public static <T> T a(Object... args) { return null; }
    public f0_2(Object... args) {}
}
