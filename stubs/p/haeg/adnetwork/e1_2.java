// Stand-in for an old AppHarbr SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package p.haeg.adnetwork;

public class e1_2 {
    public e1_2(Object... args) {}
    public static class b {
        public b(Object... args) {}
        public static class a {
            public static <T> T a(Object... args) { return null; }
            public a(Object... args) {}
        }
    }
}
