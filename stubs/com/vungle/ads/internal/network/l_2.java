// Stand-in for a Vungle SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.vungle.ads.internal.network;

public class l_2 {
    public static <T> T a(Object... args) { return null; }
    public static <T> T b(Object... args) { return null; }
    public l_2(Object... args) {}
}
