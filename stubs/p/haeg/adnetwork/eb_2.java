// Stand-in for an old AppHarbr SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package p.haeg.adnetwork;

public class eb_2 {
    public static <T> T w(Object... args) { return null; }
    public eb_2(Object... args) {}
    public static class b {
        public static <T> T a(Object... args) { return null; }
        public b(Object... args) {}
    }
}
