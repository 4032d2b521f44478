// Stand-in for an InMobi SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.inmobi.media;

public class v8_2 {
    public static <T> T a(Object... args) { return null; }
    public v8_2(Object... args) {}
}
