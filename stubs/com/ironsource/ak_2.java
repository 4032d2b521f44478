// Stand-in for an IronSource SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.ironsource;

public class ak_2 {
    public static <T> T P(Object... args) { return null; }
    public ak_2(Object... args) {}
}
