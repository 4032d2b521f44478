// Stand-in for an InMobi SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.inmobi.media;

public class q9_2 {
    public static <T> T B(Object... args) { return null; }
    public static <T> T C(Object... args) { return null; }
    public static <T> T D(Object... args) { return null; }
    public static <T> T y(Object... args) { return null; }
    public static <T> T z(Object... args) { return null; }
    public q9_2(Object... args) {}
}
