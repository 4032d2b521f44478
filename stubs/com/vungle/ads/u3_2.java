// Stand-in for a Vungle SDK internal (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package com.vungle.ads;

import android.view.View;

public class u3_2 {
    public static void a(u3_2 ad, View view) {
    }
}
