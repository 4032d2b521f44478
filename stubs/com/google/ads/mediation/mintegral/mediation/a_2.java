// Stand-in for a mediation adapter's reward item wrapper (R8-merged) (called from app/dispatch/DispatchingCallback.kt; no app path reaches it).
package com.google.ads.mediation.mintegral.mediation;

import com.google.android.gms.ads.rewarded.RewardItem;

public class a_2 implements RewardItem {
    public final int kind;
    public final Object owner;
    public final Object item;

    public a_2(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public int getAmount() {
        return 0;
    }

    @Override
    public String getType() {
        return "";
    }
}
