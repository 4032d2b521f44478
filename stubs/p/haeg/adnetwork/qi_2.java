// Stand-in for an old AppHarbr SDK internal (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package p.haeg.adnetwork;

public class qi_2 {
    public static void a(j8_2 callback, k8_2 eventType, String key, Object data) {
    }
}
