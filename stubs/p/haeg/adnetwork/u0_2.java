// Stand-in for an old AppHarbr SDK internal (called from app/consent2/MultiTaskRunner.kt and app/dispatch3/ServiceCallRunnable.java; no app path reaches it).
package p.haeg.adnetwork;

public class u0_2 {
    public static void q(u0_2 self, jf_2 info, String id) {}

    public static void p(u0_2 self) {}

    public static class a {
        public static void a(a self) {}
    }
}
