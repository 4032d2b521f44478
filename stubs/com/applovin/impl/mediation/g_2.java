// Stand-in for an AppLovin SDK internal (called from ads/interstitial2/AdActionTask.kt; no app path reaches it).
package com.applovin.impl.mediation;

public class g_2 {
}
