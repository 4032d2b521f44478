// Stand-in for Criteo's native ad listener (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package com.criteo.publisher.advancednative;

public interface CriteoNativeAdListener {
}
