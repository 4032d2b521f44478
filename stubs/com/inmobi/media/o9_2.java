// Stand-in for an InMobi SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.inmobi.media;

public class o9_2 {
    public o9_2(Object... args) {}
}
