// Stand-in for an old AppHarbr SDK internal (called from app/consent2/MultiTaskRunner.kt; no app path reaches it).
package p.haeg.adnetwork;

public class y_2 {
    public static class b {
        public static void a(android.util.Pair<?, ?> pair, Object owner, coroutines.WorkScope scope, k8_2 eventType, String key, Object data) {}
    }
}
