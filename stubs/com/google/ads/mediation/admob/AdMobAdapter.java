// Stand-in for Google Mobile Ads' AdMobAdapter (used as the key of the npa network extras).
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
