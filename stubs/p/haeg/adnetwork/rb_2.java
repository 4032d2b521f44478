// Stand-in for an old AppHarbr SDK internal (called from app/consent2/MultiTaskRunner.kt and app/dispatch3/ServiceCallRunnable.java; no app path reaches it).
package p.haeg.adnetwork;

public class rb_2 {
    public static void r(rb_2 self, com.google.android.gms.ads.rewarded.RewardedAd ad, String id) {}

    public static class b {
        public static void a(b self) {}
    }
}
