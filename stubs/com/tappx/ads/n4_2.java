// Stand-in for a Tappx SDK internal (a visibility tracker) (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package com.tappx.ads;

import android.content.Context;
import android.view.View;

public class n4_2 {
    public Context context;
    public final dj_2 geometry = new dj_2();
    public View trackedView;
    public View rootView;
    public Listener listener;
    public Listener impressionListener;

    public static Context k(n4_2 t) {
        return t.context;
    }

    public static dj_2 e(n4_2 t) {
        return t.geometry;
    }

    public static View f(n4_2 t) {
        return t.trackedView;
    }

    public static View g(n4_2 t) {
        return t.rootView;
    }

    public static Listener j(n4_2 t) {
        return t.listener;
    }

    public static Listener i(n4_2 t) {
        return t.impressionListener;
    }

    public interface Listener {
        boolean d();

        void a(dj_2 geometry);
    }
}
