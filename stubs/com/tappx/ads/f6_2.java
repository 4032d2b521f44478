// Stand-in for a Tappx SDK internal (its consent dialog) (called from consent/ConsentWebViewClient.kt; no app path reaches it).
package com.tappx.ads;

public class f6_2 {
    public static class Answer {
        public void g() {}
        public void f() {}
    }

    public static Answer c(f6_2 self) { return new Answer(); }

    public static void b(f6_2 self) {}

    public static android.content.Context d(f6_2 self) { return null; }
}
