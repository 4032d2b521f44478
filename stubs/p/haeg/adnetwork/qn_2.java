// Stand-in for an old AppHarbr SDK internal (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package p.haeg.adnetwork;

public class qn_2 {
    public static void a(String name, k8_2 eventType, String key, k_2 data) {
    }
}
