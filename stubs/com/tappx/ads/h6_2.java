// Stand-in for a Tappx SDK internal (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package com.tappx.ads;

import java.lang.ref.WeakReference;

public class h6_2 {
    public Poster poster;

    public static void a(h6_2 t, WeakReference<?> reference) {
    }

    public static Poster a(h6_2 t) {
        return t.poster;
    }

    public interface Poster {
        void a(Runnable runnable);
    }
}
