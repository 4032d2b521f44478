// Stand-in for a Vungle SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.vungle.ads;

public class r0_2 {
    public r0_2(Object... args) {}
}
