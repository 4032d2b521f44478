// Stand-in for an AppLovin internal (called from app/support/DispatchRunnable.kt, a class R8 merged with library code; no app path reaches it).
package com.applovin.impl.sdk;

public class o_2 {
    public static void b(o_2 owner, Long value) {
    }
}
