// Stand-in for an AppLovin SDK internal (called from ads/interstitial2/AdActionTask.kt; no app path reaches it).
package com.applovin.impl.mediation.ads;

public class a_2 {
    public static class a_3 {
    }
}
