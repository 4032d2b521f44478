// Stand-in for the Moloco SDK's FullscreenAd (the engine only looks it up by type).
package com.moloco.sdk.publisher;

public interface FullscreenAd {
}
