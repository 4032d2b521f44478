// Stand-in for an old AppHarbr SDK internal (an ad event callback) (called from merged dispatchers in app/; no app path reaches it).
package p.haeg.adnetwork;

public interface j8_2 {
    void a(k8_2 eventType, String key, Object data);
}
