// Stand-in for an InMobi SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.inmobi.media;

public class y7_2 extends android.view.View {
    public static <T> T a(Object... args) { return null; }
    public y7_2(Object... args) { super((android.content.Context) args[0]); }
}
