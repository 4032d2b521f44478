// Stand-in for an IronSource SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.ironsource;

public class hi_2 {
    public static <T> T i(Object... args) { return null; }
    public static <T> T k(Object... args) { return null; }
    public hi_2(Object... args) {}
}
