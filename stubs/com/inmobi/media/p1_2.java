// Stand-in for an InMobi SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.inmobi.media;

public class p1_2 {
    public static <T> T c(Object... args) { return null; }
    public static <T> T d(Object... args) { return null; }
    public static <T> T e(Object... args) { return null; }
    public static <T> T f(Object... args) { return null; }
    public static <T> T g(Object... args) { return null; }
    public p1_2(Object... args) {}
}
