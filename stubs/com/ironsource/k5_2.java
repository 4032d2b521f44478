// Stand-in for an IronSource SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.ironsource;

public class k5_2 {
    public static <T> T G(Object... args) { return null; }
    public k5_2(Object... args) {}
}
