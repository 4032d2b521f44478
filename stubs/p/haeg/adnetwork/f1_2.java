// Stand-in for an old AppHarbr SDK internal (called from app/consent2/MultiTaskRunner.kt and app/dispatch3/ServiceCallRunnable.java; no app path reaches it).
package p.haeg.adnetwork;

public class f1_2 {
    public static class a {
        public static void a(a self, com.google.android.gms.ads.rewarded.RewardedAd ad, String id) {}
    }

    public static class b {
        public static void b(b self) {}
    }
}
