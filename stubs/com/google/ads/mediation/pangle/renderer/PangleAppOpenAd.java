// Stand-in for the Pangle mediation adapter's PangleAppOpenAd (called from app/dispatch/DispatchingCallback.kt; no app path reaches it).
package com.google.ads.mediation.pangle.renderer;

import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback;

public class PangleAppOpenAd {
    public MediationAppOpenAdCallback appOpenAdCallback;
}
