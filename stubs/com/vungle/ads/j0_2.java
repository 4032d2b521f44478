// Stand-in for a Vungle SDK internal (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package com.vungle.ads;

import android.view.View;

public class j0_2 {
    public static void a(j0_2 ad, View view) {
    }
}
