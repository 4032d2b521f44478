// Stand-in for an IronSource SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.ironsource;

public class q4_2 {
    public static <T> T b(Object... args) { return null; }
    public q4_2(Object... args) {}
}
