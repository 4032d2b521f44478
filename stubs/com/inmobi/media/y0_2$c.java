// Stand-in for an InMobi SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.inmobi.media;

public class y0_2$c {
    public static <T> T a(Object... args) { return null; }
    public y0_2$c(Object... args) {}
}
