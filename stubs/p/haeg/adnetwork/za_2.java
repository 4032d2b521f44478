// Stand-in for an old AppHarbr SDK internal (called from app/consent2/MultiTaskRunner.kt; no app path reaches it).
package p.haeg.adnetwork;

public class za_2 {
    public static void q(za_2 self, jf_2 info, String id) {}
}
