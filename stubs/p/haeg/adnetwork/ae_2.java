// Stand-in for an old AppHarbr SDK internal (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package p.haeg.adnetwork;

public class ae_2 {
    public static void s(ae_2 target) {
    }
}
