// Stand-in for an old AppHarbr SDK internal (called from app/dispatch3; no app path reaches it).
package p.haeg.adnetwork;

public class so {
    public static <T> T b(Object... args) { return null; }
    public static <T> T c(Object... args) { return null; }
}
