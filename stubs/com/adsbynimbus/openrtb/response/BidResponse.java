// Stand-in for Nimbus' BidResponse: the bid's auction id, creative id, creative type and markup.
package com.adsbynimbus.openrtb.response;

public class BidResponse {
    public final String type;
    public final String auction_id;
    public final String crid;
    public final String markup;

    public BidResponse(String type, String auction_id, String crid, String markup) {
        this.type = type;
        this.auction_id = auction_id;
        this.crid = crid;
        this.markup = markup;
    }
}
