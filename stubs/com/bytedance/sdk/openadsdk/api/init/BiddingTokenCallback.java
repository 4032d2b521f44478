// Stands in for Pangle's (ByteDance) BiddingTokenCallback (SDK not served): told the collected bidding token.
package com.bytedance.sdk.openadsdk.api.init;

public interface BiddingTokenCallback {
    void onBiddingTokenCollected(String biddingToken);
}
