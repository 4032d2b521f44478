// Stand-in for a Tappx SDK internal (visibility geometry) (called from app/dispatch2/RunnableTask.java, library code R8 merged into the app; no app path reaches it).
package com.tappx.ads;

import android.graphics.Rect;

public class dj_2 {
    public final Rect b = new Rect();
    public final Rect c = new Rect();
    public final Rect d = new Rect();
    public final Rect e = new Rect();
    public final Rect f = new Rect();
    public final Rect g = new Rect();
    public final Rect h = new Rect();
    public final Rect i = new Rect();

    public void a(Rect pixels, Rect dips) {
        dips.set(pixels);
    }
}
