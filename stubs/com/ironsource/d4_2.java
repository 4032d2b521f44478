// Stand-in for an IronSource SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.ironsource;

public class d4_2 {
    public d4_2(Object... args) {}
    public static class c {
        public static <T> T c(Object... args) { return null; }
        public c(Object... args) {}
    }
    public static class d_2 {
        public d_2(Object... args) {}
    }
}
