// Stand-in for an IronSource SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.ironsource;

public class ug_2 {
    public static <T> T d(Object... args) { return null; }
    public ug_2(Object... args) {}
}
