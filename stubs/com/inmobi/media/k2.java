// Stand-in for an InMobi SDK internal (called from ads/interstitial2/AdActionTask.kt; no app path reaches it).
package com.inmobi.media;

public class k2 {
}
