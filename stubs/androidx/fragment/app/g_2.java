// Stand-in for an older AndroidX fragment special-effects info (a transition info base) (called from app/support/DispatchRunnable.kt, a class R8 merged with library code; no app path reaches it).
package androidx.fragment.app;

public class g_2 {
    public void a() {
    }
}
