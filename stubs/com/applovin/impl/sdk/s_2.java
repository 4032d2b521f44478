// Stand-in for an AppLovin internal (called from app/support/DispatchRunnable.kt, a class R8 merged with library code; no app path reaches it).
package com.applovin.impl.sdk;

import java.util.List;

public class s_2 {
    public static void d(s_2 owner, List<?> values) {
    }
}
