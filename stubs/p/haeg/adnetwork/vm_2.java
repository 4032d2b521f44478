// Stand-in for an old AppHarbr SDK internal (called from app/consent2/MultiTaskRunner.kt; no app path reaches it).
package p.haeg.adnetwork;

public class vm_2 {
    public static Object b(Class<?> type, Object value, Integer adapter) { return null; }
}
