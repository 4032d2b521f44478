// Stand-in for AppLovin's ad service (called from app/support/DispatchRunnable.kt, a class R8 merged with library code; no app path reaches it).
package com.applovin.impl.sdk;

import com.applovin.impl.p9_2;

public class AppLovinAdServiceImpl {
    public static void c(AppLovinAdServiceImpl service, p9_2 task) {
    }
}
