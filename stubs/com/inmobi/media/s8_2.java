// Stand-in for an InMobi SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.inmobi.media;

public class s8_2 {
    public s8_2(Object... args) {}
    public static class a_2 {
        public a_2(Object... args) {}
    }
}
