// Stand-in for the Pangle mediation adapter's PangleConstants (called from app/dispatch/DispatchingCallback.kt; no app path reaches it).
package com.google.ads.mediation.pangle;

import com.google.android.gms.ads.AdError;

public class PangleConstants {
    public static AdError createSdkError(int errorCode, String errorMessage) {
        return new AdError(errorCode, errorMessage, "com.pangle.ads");
    }
}
