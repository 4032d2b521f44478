// Stand-in for Criteo's native ad loader (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package com.criteo.publisher.advancednative;

public class CriteoNativeLoader {
    public void handleNativeAssets(Object assets) {
    }
}
