// Stand-in for an AppLovin internal (called from app/support/DispatchRunnable.kt, a class R8 merged with library code; no app path reaches it).
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinBidTokenCollectionListener;

public class k_2 {
    public static void b(k_2 owner, AppLovinBidTokenCollectionListener listener) {
    }
}
