// Stand-in for an older AndroidX fragment transition info (called from app/support/DispatchRunnable.kt, a class R8 merged with library code; no app path reaches it).
package androidx.fragment.app;

public class h_2 extends g_2 {
}
