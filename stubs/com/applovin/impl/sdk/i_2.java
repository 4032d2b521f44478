// Stand-in for an AppLovin internal (called from app/support/DispatchRunnable.kt, a class R8 merged with library code; no app path reaches it).
package com.applovin.impl.sdk;

import android.app.Activity;

public class i_2 {
    public static void a(i_2 owner, Activity activity) {
    }

    public static void d(i_2 owner, String value) {
    }
}
