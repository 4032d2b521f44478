// Stand-in for an old AppHarbr SDK internal (tells the publisher's listener an ad was blocked) (called from ads/interstitial2/AdActionTask.kt; no app path reaches it).
package p.haeg.w;

public class l_2 {
    public static void a(com.appharbr.sdk.engine.listeners.AHListener listener, Object ad, com.appharbr.sdk.engine.AdSdk sdk,
            com.appharbr.sdk.engine.adformat.AdFormat format, String tag) {}
}
