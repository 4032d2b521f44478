// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class h9_2 {
    public static <T> T c(Object... args) { return null; }
    public h9_2(Object... args) {}
}
