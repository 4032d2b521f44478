// Stand-in for a Vungle SDK internal (called from ads/interstitial2/AdActionTask.kt; no app path reaches it).
package com.vungle.ads.internal.protos;

public class g_2 {
}
