// Stand-in for the BidMachine SDK's BidMachineAd (an ad of any format): the result of the auction it won.
package io.bidmachine;

public abstract class BidMachineAd<SelfType, AdRequestType, AdObjectType, AdObjectParamsType, UnifiedAdRequestParamsType, ListenerType> {
    private AuctionResult auctionResult;

    public AuctionResult getAuctionResult() { return auctionResult; }

    protected void setAuctionResult(AuctionResult result) { auctionResult = result; }
}
