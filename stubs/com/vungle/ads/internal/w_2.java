// Stand-in for a Vungle SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.vungle.ads.internal;

public class w_2 {
    public static <T> T e(Object... args) { return null; }
    public w_2(Object... args) {}
}
