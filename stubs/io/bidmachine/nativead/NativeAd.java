// Stand-in for the BidMachine SDK's NativeAd: a native ad that won the auction, and whether its creative is a video.
package io.bidmachine.nativead;

import io.bidmachine.BidMachineAd;
import io.bidmachine.CreativeFormat;

public class NativeAd extends BidMachineAd<NativeAd, Object, Object, Object, Object, Object> {

    public boolean hasVideo() {
        return getAuctionResult() != null && getAuctionResult().getCreativeFormat() == CreativeFormat.Video;
    }
}
