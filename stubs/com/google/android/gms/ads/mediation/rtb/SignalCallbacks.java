// Stand-in for Google Mobile Ads' SignalCallbacks (bidding adapters).
package com.google.android.gms.ads.mediation.rtb;

public interface SignalCallbacks {
    void onSuccess(String signals);
    void onFailure(com.google.android.gms.ads.AdError error);
}
