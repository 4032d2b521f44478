// Stand-in for an old AppHarbr SDK internal (an ad event receiver) (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package p.haeg.adnetwork;

public class a7_2 {
    public void a(k8_2 eventType, String key, Object data) {
    }
}
