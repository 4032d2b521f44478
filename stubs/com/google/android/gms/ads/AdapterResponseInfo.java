// Stand-in for Google Mobile Ads' AdapterResponseInfo.
package com.google.android.gms.ads;

public class AdapterResponseInfo {
    public String getAdapterClassName() { return "com.google.ads.mediation.admob.AdMobAdapter"; }
    public AdError getAdError() { return null; }
    public long getLatencyMillis() { return 0; }
}
