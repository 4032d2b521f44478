// Stand-in for the BidMachine SDK's AuctionResult: the creative that won and its format.
package io.bidmachine;

public class AuctionResult {
    private final String creativeId;
    private final CreativeFormat creativeFormat;

    public AuctionResult(String creativeId, CreativeFormat creativeFormat) {
        this.creativeId = creativeId;
        this.creativeFormat = creativeFormat;
    }

    public String getCreativeId() { return creativeId; }

    public CreativeFormat getCreativeFormat() { return creativeFormat; }
}
