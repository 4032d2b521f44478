// Stand-in for an old AppHarbr SDK internal (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package p.haeg.adnetwork;

public class bn_2 {
    public static Object b(Object target) {
        return null;
    }
}
