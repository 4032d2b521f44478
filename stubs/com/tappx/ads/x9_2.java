// Stand-in for a Tappx SDK internal (a VAST generator task) (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package com.tappx.ads;

import com.tappx.sdk.android.vastgenerator.TappxVastGeneratorRequest;

public class x9_2 {
    public Generator generator;
    public Poster poster;

    public static Generator a(x9_2 t) {
        return t.generator;
    }

    public static Poster b(x9_2 t) {
        return t.poster;
    }

    public interface Generator {
        String b(TappxVastGeneratorRequest request) throws Exception;
    }

    public interface Poster {
        void b(Runnable runnable);
    }
}
