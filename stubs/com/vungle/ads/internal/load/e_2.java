// Stand-in for a Vungle SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.vungle.ads.internal.load;

public class e_2 {
    public static <T> T b(Object... args) { return null; }
    public e_2(Object... args) {}
}
