// Stand-in for an old AppHarbr SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package p.haeg.w;

public class a1_2$a {
    public static <T> T a(Object... args) { return null; }
    public a1_2$a(Object... args) {}
}
