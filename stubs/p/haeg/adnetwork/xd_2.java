// Stand-in for an old AppHarbr SDK internal (used only by the SDK code merged into app/dispatch3; no app path reaches it).
package p.haeg.adnetwork;

public class xd_2 {
    public static <T> T p(Object... args) { return null; }
    public xd_2(Object... args) {}
}
