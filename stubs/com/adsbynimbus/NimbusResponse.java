// Stand-in for Nimbus' NimbusResponse: the auction's winning bid, as the publisher hands it over.
package com.adsbynimbus;

import com.adsbynimbus.openrtb.response.BidResponse;

public class NimbusResponse {
    public final BidResponse bid;

    public NimbusResponse(BidResponse bid) {
        this.bid = bid;
    }
}
