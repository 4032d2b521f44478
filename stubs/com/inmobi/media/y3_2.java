// Stand-in for an InMobi SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.inmobi.media;

public class y3_2 {
    public static <T> T a(Object... args) { return null; }
    public static <T> T b(Object... args) { return null; }
    public static <T> T c(Object... args) { return null; }
    public static <T> T d(Object... args) { return null; }
    public y3_2(Object... args) {}
}
