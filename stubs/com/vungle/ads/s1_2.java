// Stand-in for a Vungle SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.vungle.ads;

public class s1_2 {
    public s1_2(Object... args) {}

    public static void c(s1_2 ad, android.view.View view) {}
}
