// Stand-in for Amazon APS DTBAdCallback (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onFailure(AdError adError);

    void onSuccess(DTBAdResponse response);
}
