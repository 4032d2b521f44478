// Stand-in for an old AppHarbr SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package p.haeg.w;

public class u_2 {
    public static <T> T a(Object... args) { return null; }
    public u_2(Object... args) {}
}
