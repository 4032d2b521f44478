// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class StringHelper {
    public StringHelper(Object... args) {}
    public static class Parts {
        public static <T> T concat(Object... args) { return null; }
        public Parts(Object... args) {}
    }
}
