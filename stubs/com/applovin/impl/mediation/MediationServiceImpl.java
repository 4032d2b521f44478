// Stand-in for an AppLovin SDK internal (called from ads/interstitial2/AdActionTask.kt; no app path reaches it).
package com.applovin.impl.mediation;

public class MediationServiceImpl {
    public static void e(MediationServiceImpl self, com.applovin.impl.ie_2 ad, g_2 adapter, android.app.Activity activity,
            com.applovin.impl.mediation.ads.a_2.a_3 listener) {}
}
