// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class oa_2 {
    public static <T> T G(Object... args) { return null; }
    public oa_2(Object... args) {}
}
