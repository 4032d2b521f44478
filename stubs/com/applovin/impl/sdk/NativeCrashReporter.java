// Stand-in for AppLovin's native crash reporter (called from app/support/DispatchRunnable.kt, a class R8 merged with library code; no app path reaches it).
package com.applovin.impl.sdk;

public class NativeCrashReporter {
    public static void a(NativeCrashReporter reporter, e_2.b_2 report) {
    }
}
