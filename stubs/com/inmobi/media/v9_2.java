// Stand-in for an InMobi SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package com.inmobi.media;

public class v9_2 extends android.view.View {
    public static <T> T c(Object... args) { return null; }
    public static <T> T a(Object... args) { return null; }
    public static <T> T b(Object... args) { return null; }
    public v9_2(Object... args) { super((android.content.Context) args[0]); }
}
