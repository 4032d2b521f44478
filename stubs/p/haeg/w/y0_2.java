// Stand-in for an old AppHarbr SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package p.haeg.w;

public class y0_2 {
    public static <T> T K(Object... args) { return null; }
    public y0_2(Object... args) {}
    public static class b {
        public static <T> T a(Object... args) { return null; }
        public b(Object... args) {}
    }
}
