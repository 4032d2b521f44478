// Stand-in for a Vungle SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.vungle.ads.internal.load;

public class a_2 {
    public a_2(Object... args) {}
}
