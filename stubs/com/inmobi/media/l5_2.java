// Stand-in for an InMobi SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.inmobi.media;

public class l5_2 {
    public l5_2(Object... args) {}
}
