// Stand-in for an old AppHarbr SDK internal (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package p.haeg.adnetwork;

public class pi_2 {
    public static void c(pi_2 target) {
    }
}
