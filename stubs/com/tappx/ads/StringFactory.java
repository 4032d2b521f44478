// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class StringFactory {
    public StringFactory(Object... args) {}
    public static class Builders {
        public static StringBuilder create(Object... args) { return new StringBuilder(); }
        public Builders(Object... args) {}
    }
}
