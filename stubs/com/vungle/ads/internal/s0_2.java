// Stand-in for a Vungle SDK internal (an impression listener) (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package com.vungle.ads.internal;

import android.view.View;

public interface s0_2 {
    void onImpression(View view);
}
