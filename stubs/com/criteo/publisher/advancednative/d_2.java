// Stand-in for a Criteo internal (a native listener call) (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package com.criteo.publisher.advancednative;

public class d_2 implements Runnable {
    public final CriteoNativeAdListener listener;
    public final int kind;

    public d_2(CriteoNativeAdListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
