// Stand-in for an IronSource SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.ironsource;

public class qi_2 {
    public static <T> T j(Object... args) { return null; }
    public static <T> T s(Object... args) { return null; }
    public qi_2(Object... args) {}
}
