// Stand-in for the Pangle mediation adapter (called from app/dispatch/DispatchingCallback.kt; no app path reaches it).
package com.google.ads.mediation.pangle;

public class PangleMediationAdapter {
    public static final String TAG = "PangleMediationAdapter";
}
