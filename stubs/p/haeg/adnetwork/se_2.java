// Stand-in for an old AppHarbr SDK internal (called from app/consent2/MultiTaskRunner.kt; no app path reaches it).
package p.haeg.adnetwork;

public class se_2 {
    public static class a {
        public static void b(a self, jf_2 info, com.applovin.mediation.MaxAd ad) {}
    }
}
